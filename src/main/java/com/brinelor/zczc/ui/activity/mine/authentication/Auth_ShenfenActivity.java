/*
 * Screen where the user enters a name and an ID code and supplies two photos, then sends all four
 * to the server through updateUserInfo. Tapping img_zheng or img_fang records which slot is being
 * filled in whichPic, dims the window and shows a shared bottom popup offering camera or gallery.
 * The chosen path arrives in showImage, which checks the file type and compresses the picture with
 * Luban. On success it stores the compressed file for that slot and shows the original in the
 * matching ImageView. submit sends only once both compressed files exist.
 */
package com.brinelor.zczc.ui.activity.mine.authentication;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.config.ImageLoader;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.common.PickPhotoActivity;
import com.brinelor.zczc.util.MediaFile;
import com.brinelor.zczc.util.SoftManagement;
import com.brinelor.zczc.widget.Popup_ImgSelect;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 功能：验证身份
 */

public class Auth_ShenfenActivity extends PickPhotoActivity {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.img_zheng)
    ImageView mImgZheng;
    @BindView(R.id.img_fang)
    ImageView mImgFang;
    @BindView(R.id.submit)
    Button mSubmit;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_right_tv)
    TextView mTitleRightTv;
    @BindView(R.id.title_right_img)
    ImageView mTitleRightImg;
    @BindView(R.id.rel_title)
    RelativeLayout mRelTitle;
    @BindView(R.id.parent)
    LinearLayout parent;
    /**
     * Created by initPop; the click handlers recreate it if it is null.
     */
    private Popup_ImgSelect mPopup_imagSelect;
    /**
     * Slot the next photo belongs to: 1 for img_zheng, any other value (img_fang sets 2) for
     * img_fang. It must be set before the popup opens, because showImage reads it when the photo
     * arrives.
     */
    private int whichPic = 1;
    /**
     * Original, uncompressed paths, written before the type check, so they can hold a path that
     * was then rejected.
     */
    private String path_zheng, path_fang;

    /**
     * Compressed outputs from Luban; each stays null until its slot's compression succeeds, and a
     * later rejected or failed pick for the same slot leaves the earlier file in place.
     */
    private File file_zheng, file_fang;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth_shenfen;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // Window alpha is reset to fully opaque on start; the picker handlers lower it to 0.5.
        initTitle("验证身份");
        initPop();
        backgroundAlpha(1f);

    }

    /**
     * isCrop is an inherited flag; both popup actions clear it before starting the inherited
     * camera or gallery flow.
     */
    public void initPop() {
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

    @OnClick(R.id.img_zheng)
    public void img_zheng() {
        // The keyboard is hidden first so it does not cover the bottom popup while the name or
        // code field still has focus.
        SoftManagement.HideKeyboard(parent);
        whichPic = 1;
        if (mPopup_imagSelect == null) {
            initPop();
        }
        // The popup is anchored to parent at the bottom edge with no offset.
        backgroundAlpha(0.5f);
        mPopup_imagSelect.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }

    @OnClick(R.id.img_fang)
    public void img_fang() {
        SoftManagement.HideKeyboard(parent);
        SoftManagement.HideKeyboard(parent);
        // Setting 2 routes the next showImage result to the fang slot.
        whichPic = 2;
        if (mPopup_imagSelect == null) {
            initPop();
        }
        backgroundAlpha(0.5f);
        mPopup_imagSelect.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.submit)
    public void submit() {
        // Only the two files are checked; the name and code are sent trimmed, even if empty.
        if (file_zheng != null && file_fang != null) {
            showLoadingDialog();
            Apis.getInstance().updateUserInfo(getToken(), mEtName.getText().toString().trim(), mEtCode.getText().toString().trim(), file_zheng, file_fang, new MyCallback() {

                @Override
                public void responeData(String body, JSONObject json) {
                    try {
                        // The dialog is dismissed first so it closes even when the reply lacks
                        // msg; in that case getString throws, the exception is printed and the
                        // activity stays open.
                        dismissLoadingDialog();
                        showToast(json.getString("msg"));
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void responeDataFail(int responseStatus, String errMsg) {
                    // Error display is left to the inherited showRequestError.
                    showRequestError(responseStatus, errMsg);
                }
            });
        } else {
            showToast("请先选择证件！");
        }

    }

    @Override
    public void showImage(final String photo) {

        // The type is looked up from the path before either branch, so the same check applies to
        // both slots.
        MediaFile.MediaFileType type = MediaFile.getFileType(photo);
        if (whichPic == 1) {
            path_zheng = photo;
            // Only type codes 31, 32, 33 or 34 are compressed; any other code shows a toast and
            // leaves file_zheng as it was.
            if (type.getFileType() == 31 || type.getFileType() == 32 ||
                    type.getFileType() == 33 || type.getFileType() == 34) {
                // Compression runs at THIRD_GEAR and file_zheng is assigned only in onSuccess, so
                // a submit tap before that callback still sees the old value.
                Luban.get(mContext)
                        .load(new File(photo))     //传人要压缩的图片
                        .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                        .setCompressListener(new OnCompressListener() { //设置回调

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                file_zheng = file;
                                // The preview loads the original photo path, not the compressed
                                // file that will be uploaded.
                                ImageLoader.showByLocal(mContext, "file://" + photo, mImgZheng);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showToast("读取图片失败");
                            }
                        }).launch();
            } else {
                showToast("不支持的格式");
            }

        } else {
            // Any whichPic other than 1 lands here; this branch mirrors the one above but fills
            // file_fang and mImgFang.
            path_fang = photo;
            if (type.getFileType() == 31 || type.getFileType() == 32 ||
                    type.getFileType() == 33 || type.getFileType() == 34) {
                Luban.get(mContext)
                        .load(new File(photo))     //传人要压缩的图片
                        .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                        .setCompressListener(new OnCompressListener() { //设置回调

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                file_fang = file;
                                ImageLoader.showByLocal(mContext, "file://" + photo, mImgFang);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showToast("读取图片失败");
                            }
                        }).launch();
            } else {
                showToast("不支持的格式");
            }


        }

    }

    /**
     * Dims or restores the whole activity window by writing the modified attributes back with
     * setAttributes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
