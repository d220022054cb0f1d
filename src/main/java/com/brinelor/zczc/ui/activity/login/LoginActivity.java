/*
 * Shows the login screen, with links to registration and password recovery. btn_login sends the
 * trimmed name and password. On success it stores the token and phone in AppContext, then fetches
 * the account info and stores its raw body before closing the screen. If either request fails, the
 * error is shown and the screen stays open.
 */
package com.brinelor.zczc.ui.activity.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.BaseActivity;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.regist)
    TextView tv_regist;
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
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.forgetpass)
    TextView mForgetpass;
    @BindView(R.id.btn_login)
    Button mBtnLogin;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("登录");
        // setFlags replaces the paint's whole flag set with just the underline flag, rather than
        // adding the underline to the existing flags.
        tv_regist.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    @OnClick(R.id.regist)
    public void regist() {
        gotoActivity(RegistActivity.class);
    }

    @OnClick(R.id.forgetpass)
    public void forgetpass() {
        gotoActivity(ForgetPass.class);
    }

    @OnClick(R.id.btn_login)
    public void btn_login() {
        Apis.getInstance().login(mEtName.getText().toString().trim(), mEtPass.getText().toString().trim(), new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {
                // optString does not throw when "token" is absent; it returns a default value, and
                // that value is what gets stored.
                String token = json.optString("token");
                AppContext.getInstance().setToken(token);
                AppContext.getInstance().setPhone(mEtName.getText().toString().trim());
                showToast(json.optString("msg"));
                // This request starts only after setToken and setPhone. If it fails, the stored
                // token and phone stay in place and the screen stays open.
                Apis.getInstance().getAccountInfo(getToken(), new MyCallback() {
                    @Override
                    public void responeData(String body, JSONObject json) {
                        // Stores the unparsed body text, not the parsed json; finish runs only
                        // after this request succeeds.
                        AppContext.getInstance().setUserInfoJsonObject(body);
                        finish();

                    }

                    @Override
                    public void responeDataFail(int responseStatus, String errMsg) {
                        showRequestError(responseStatus, errMsg);
                    }
                });

            }

            @Override
            public void responeDataFail(int responseStatus, String errMsg) {
                showRequestError(responseStatus, errMsg);
            }
        });
    }
}
