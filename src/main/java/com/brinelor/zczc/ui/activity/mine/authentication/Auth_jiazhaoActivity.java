/*
 * Screen that uploads a single photo through updateDriverLicense. Tapping img_jiashizheng builds a
 * camera-or-gallery popup on first use, dims the window and shows it. The chosen path comes back
 * to showImage, which previews it, checks its type and starts Luban compression. Only a successful
 * compression sets file_jiazhao, and submit sends that file with the token, closing the screen
 * when a msg is returned.
 */
package com.brinelor.zczc.ui.activity.mine.authentication;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.config.ImageLoader;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.common.PickPhotoActivity;
import com.brinelor.zczc.util.MediaFile;
import com.brinelor.zczc.widget.Popup_ImgSelect;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 功能：验证驾照
 */

public class Auth_jiazhaoActivity extends PickPhotoActivity {

    @BindView(R.id.img_jiashizheng)
    ImageView mImgJiashizheng;
    private Popup_ImgSelect mPopup_imagSelect;
    @BindView(R.id.parent)
    LinearLayout parent;
    /**
     * Last path received by showImage, kept even when its type is rejected.
     */
    String path;

    /**
     * This is set only in the Luban onSuccess callback and cleared when another photo comes back.
     * submit requires it to be non-null.
     */
    private File file_jiazhao;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_jiazhao;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // The popup is not built here; img_jiashizheng creates it on the first tap and reuses it
        // afterwards.
        initTitle("验证驾照");
    }

    @OnClick(R.id.img_jiashizheng)
    public void img_jiashizheng() {
        // Both popup actions clear the inherited isCrop flag before starting the inherited camera
        // or gallery flow.
        if (mPopup_imagSelect == null) {
            mPopup_imagSelect = new Popup_ImgSelect(this, true);
            mPopup_imagSelect.setOnClickListener(new Popup_ImgSelect.OnClickListener() {
                @Override
                public void takephoto() {
                    isCrop = false;
                    camrePhoto();
                }

                @Override
                public void pickphoto() {
                    isCrop = false;
                    pickPicFromPhoto();
                }
            });
        }
        // The window is dimmed to half alpha before the popup is anchored at the bottom of parent.
        backgroundAlpha(0.5f);
        mPopup_imagSelect.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The preview is shown before the format check. An unsupported file therefore still appears in
     * mImgJiashizheng, and file_jiazhao stays null, so the previous photo is not sent in its place.
     */
    @Override
    public void showImage(final String photo) {
        path = photo;
        file_jiazhao = null;
        ImageLoader.showByLocal(mContext, "file://" + photo, mImgJiashizheng);

        MediaFile.MediaFileType type = MediaFile.getFileType(path);
        // Only type codes 31, 32, 33 or 34 are compressed; any other code shows a toast and leaves
        // file_jiazhao null.
        if (type.getFileType() == 31 || type.getFileType() == 32 ||
                type.getFileType() == 33 || type.getFileType() == 34) {
            // Compression is asynchronous, so until onSuccess runs file_jiazhao is still null and
            // a submit tap shows the missing-document toast.
            Luban.get(mContext)
                    .load(new File(path))     //传人要压缩的图片
                    .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                    .setCompressListener(new OnCompressListener() { //设置回调

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            file_jiazhao = file;
                        }

                        // On failure file_jiazhao keeps the null set above, so the preview stays
                        // but the photo cannot be submitted.
                        @Override
                        public void onError(Throwable e) {
                            showToast("读取图片失败");
                        }
                    }).launch();
        } else {
            showToast("不支持的格式");
        }


    }

    @OnClick(R.id.submit)
    public void submit() {
        // The check is on the compressed file, not path, so a previewed but uncompressed or
        // rejected photo cannot be sent.
        if (file_jiazhao != null) {
            showLoadingDialog();
            Apis.getInstance().updateDriverLicense(getToken(), file_jiazhao, new MyCallback() {
                @Override
                public void responeData(String body, JSONObject json) {
                    try {
                        // Dismissing first means the dialog closes even if msg is absent; the
                        // exception is then printed and the screen stays open.
                        dismissLoadingDialog();
                        showToast(json.getString("msg"));
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void responeDataFail(int responseStatus, String errMsg) {
                    showRequestError(responseStatus, errMsg);
                }
            });
        } else {
            showToast("请先选择证件！");
        }
    }

    /**
     * Applies bgAlpha to the window attributes; here it is called only to dim the screen behind
     * the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
