package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the Luban image compressor (top.zibin.luban): launch() decodes the picture with
 * sampling on a worker thread, scales it down to the gear's longest side, writes it as a JPEG into
 * the cache folder and reports the new file, or the failure, on the main thread. Only the third
 * gear is known: longest side 1280 pixels, JPEG quality 60.
 */
public class Luban {

    public static final int THIRD_GEAR = 3;

    private static final int THIRD_GEAR_SIDE = 1280;
    private static final int THIRD_GEAR_QUALITY = 60;

    private final Context mContext;
    private File mFile;
    private int mGear = THIRD_GEAR;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        mFile = file;
        return this;
    }

    public Luban putGear(int gear) {
        mGear = gear;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        mListener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = compress();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onSuccess(file);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onError(e);
                        }
                    });
                }
            }
        }, "Luban").start();
    }

    private File compress() throws IOException {
        if (mGear != THIRD_GEAR) {
            throw new IOException("unknown gear " + mGear);
        }
        // This stub does not read the picture's EXIF orientation, so a rotated photo keeps its
        // stored orientation, while the library's compressor turns it upright.
        String path = mFile.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= THIRD_GEAR_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        float scale = THIRD_GEAR_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File out = File.createTempFile("luban", ".jpg", mContext.getCacheDir());
        try (OutputStream stream = new FileOutputStream(out)) {
            // This stub writes once at a fixed quality of 60, while the library's third gear
            // lowers the quality step by step until the file fits a target size it derives from
            // the picture's dimensions.
            bitmap.compress(Bitmap.CompressFormat.JPEG, THIRD_GEAR_QUALITY, stream);
        }
        return out;
    }
}
