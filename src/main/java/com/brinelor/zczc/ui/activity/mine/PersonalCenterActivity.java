/*
 * Runs the personal-centre screen. It shows the logged-in user's avatar and nickname, changes the
 * avatar through a camera or gallery popup, opens the nickname and password screens, and logs out.
 * User data is read from the AppContext singleton, and the avatar upload writes the new picture
 * path back to it. Photo capture comes from PickPhotoActivity: layout_logo sets the inherited
 * isCrop flag and starts capture, and the chosen local path later arrives in the overridden
 * showImage. showImage shows the image at once, uploads it, then stores the server's new path.
 */
package com.brinelor.zczc.ui.activity.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.config.ImageLoader;
import com.brinelor.zczc.entity.UserInfoEntity;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.common.PickPhotoActivity;
import com.brinelor.zczc.widget.Popup_ImgSelect;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends PickPhotoActivity {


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
    @BindView(R.id.layout_logo)
    LinearLayout mLayoutLogo;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.layout_nickname)
    LinearLayout mLayoutNickname;
    @BindView(R.id.layout_alterpass)
    LinearLayout mLayoutAlterpass;
    @BindView(R.id.btn_logout)
    Button mBtnLogout;
    @BindView(R.id.parent)
    View parent;
    @BindView(R.id.logo)
    ImageView logo;
    /**
     * Created on the first avatar tap and reused afterwards, so its listener is attached only
     * once.
     */
    private Popup_ImgSelect mPopup_imagSelect;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("个人中心");
        // The avatar URL is the fixed server prefix joined with the stored head_pic path.
        // mine_logo is shown until that image loads or if it cannot.
        ImageLoader.showCircleByUrlWithPlaceholder(this, "http://server.example/"+AppContext.getInstance().getUserInfo().getHead_pic(), logo, R.mipmap.mine_logo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The nickname is reread on every resume instead of once in initData. Any change to the
        // stored user info made while this screen was in the background then shows when it
        // returns.
        mTvNickname.setText(AppContext.getInstance().getUserInfo().getUname());
    }

    @OnClick(R.id.layout_logo)
    public void layout_logo() {
        if (mPopup_imagSelect == null) {
            mPopup_imagSelect = new Popup_ImgSelect(this, false);
            mPopup_imagSelect.setOnClickListener(new Popup_ImgSelect.OnClickListener() {
                @Override
                public void takephoto() {
                    // Both popup choices set isCrop to true before starting, so a photo from the
                    // camera and one from the gallery reach showImage through the same crop
                    // setting.
                    isCrop = true;
                    camrePhoto();
                }

                @Override
                public void pickphoto() {
                    isCrop = true;
                    pickPicFromPhoto();
                }
            });
        }
        // The window is dimmed to half opacity while the popup sits at the bottom of parent.
        backgroundAlpha(0.5f);
        mPopup_imagSelect.showAtLocation(parent,Gravity.BOTTOM,0,0);
    }

    @OnClick(R.id.layout_nickname)
    public void layout_nickname() {
        gotoActivity(AlterNicknameActivity.class);
    }

    @OnClick(R.id.layout_alterpass)
    public void layout_alterpass() {
        gotoActivity(AlterPassActivity.class);
    }

    @OnClick(R.id.btn_logout)
    public void btn_logout() {
        // Logout sends the stored phone number. Only a successful reply clears the stored
        // preferences and closes the screen; a failure just shows the error.
        Apis.getInstance().logout(AppContext.getInstance().getPhone(), new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {
                try {
                    // If the reply has no "msg" key, getString throws before clearPre. The session
                    // is then left intact and the screen stays open.
                    showToast(json.getString("msg"));
                    AppContext.getInstance().clearPre();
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
    }

    @Override
    public void showImage(String photo) {
        showLoadingDialog();
        ImageLoader.showCircleByLocal(mContext, "file://" + photo, logo);
        Apis.getInstance().setHeadPic(mContext, getToken(), photo, new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {
                try {
                    dismissLoadingDialog();
                    showToast(json.getString("msg"));
                    // The server's new head_pic path is written into the cached user entity and
                    // saved back. initData on a later visit builds the avatar URL from it.
                    String headPic = json.getJSONObject("data").getString("head_pic");
                    UserInfoEntity entity= AppContext.getInstance().getUserInfo();
                    entity.setHead_pic(headPic);
                    AppContext.getInstance().setUserInfo(entity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responeDataFail(int responseStatus, String errMsg) {
                showRequestError(responseStatus, errMsg);
            }
        });
    }

    //设置屏幕背景透明
    public void backgroundAlpha(float bgAlpha) {
        // Window alpha runs from 0.0, fully transparent, to 1.0, opaque. layout_logo passes 0.5 to
        // dim the screen behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

}
