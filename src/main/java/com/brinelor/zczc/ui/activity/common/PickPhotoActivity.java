/*
 * Gets one picture for a subclass, either from a camera app or from the gallery, and optionally
 * passes it through the system crop action to a 300×300 square before handing a file path to
 * showImage. Each step runs as an activity started for a result and tagged with its own request
 * code. The files the camera and the cropper write to are created first and kept in fields until
 * their result comes back. A gallery pick is resolved to a readable path: a file Uri directly, the
 * media store's DATA column if that file can be read, or otherwise a copy of the stream in the
 * cache directory.
 */
package com.brinelor.zczc.ui.activity.common;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.brinelor.zczc.config.Constant;
import com.brinelor.zczc.ui.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图，isCrop 时再裁剪；选好的图片文件路径交给子类的 showImage。
 */
public abstract class PickPhotoActivity extends BaseActivity {

    /**
     * The request codes tell onActivityResult which of the three steps has just returned.
     */
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_PICK = 102;
    private static final int REQUEST_CROP = 103;

    /** Set by the subclass before camrePhoto or pickPicFromPhoto: crop the picture (square) first. */
    protected boolean isCrop;

    /**
     * Set in camrePhoto and read when REQUEST_CAMERA returns; cropFile is likewise set in crop and
     * read on REQUEST_CROP.
     */
    private File photoFile;
    private File cropFile;

    /** Receives the path of the picked (and cropped) picture file. */
    public abstract void showImage(String path);

    public void camrePhoto() {
        // The camera writes the full-size picture to this file, so the result intent's data is not
        // read for REQUEST_CAMERA.
        photoFile = newImageFile("IMG_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void pickPicFromPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop step ends the flow without calling showImage.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (isCrop) {
                    crop(Uri.fromFile(photoFile));
                } else {
                    showImage(photoFile.getPath());
                }
                break;
            case REQUEST_PICK:
                if (isCrop) {
                    // Without cropping, a gallery pick still has to be turned into a file path,
                    // and a null path means the copy failed.
                    crop(data.getData());
                } else {
                    String path = pathOf(data.getData());
                    if (path != null) {
                        showImage(path);
                    }
                }
                break;
            case REQUEST_CROP:
                showImage(cropFile.getPath());
                break;
        }
    }

    private void crop(Uri uri) {
        cropFile = newImageFile("CROP_");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read a content Uri that came from the gallery.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // An aspect of 1:1 with 300×300 output gives a square image of exactly that size.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // With return-data false the cropper saves to EXTRA_OUTPUT rather than putting a bitmap in
        // the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        startActivityForResult(intent, REQUEST_CROP);
    }

    /** A file in the app's picture folder on shared storage, where the camera and crop apps can write. */
    private File newImageFile(String prefix) {
        File dir = new File(Constant.IMAGE_SD_PATH);
        // The mkdirs result is ignored, because a folder that already exists is equally good.
        dir.mkdirs();
        // The millisecond timestamp keeps successive pictures from overwriting each other, e.g.
        // IMG_<millis>.jpg and CROP_<millis>.jpg.
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /**
     * The file behind a picked Uri: a file:// path, the media store's file, or else a copy of the
     * stream in the cache, named with the type's extension.
     */
    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                // The media store path is used only when it is present and readable by this app;
                // otherwise the stream copy below is made.
                if (cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).canRead()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // The extension comes from the Uri's MIME type, "image/png" giving "png", with "jpg" when
        // the type is unknown.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File copy = new File(getCacheDir(), "PICK_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(copy);
            byte[] buf = new byte[8192];
            // Copies 8 KB at a time until read reports no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            return copy.getPath();
        } catch (IOException e) {
            // Returning null makes onActivityResult skip showImage, so the only feedback is this
            // toast.
            showToast("读取图片失败");
            return null;
        }
    }
}
