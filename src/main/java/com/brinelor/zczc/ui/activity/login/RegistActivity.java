/*
 * Registers a user by phone number, where the text in mEtName is what gets sent as the number.
 * Asking for a code chains two requests: a server check of the number and then the SMS send. Only
 * a successful send starts the 60-second TimeCount that relabels and disables the code button.
 * Submitting first verifies the SMS code with the server and only on success sends the
 * registration, then closes the screen. Any failure in either chain goes to showRequestError and
 * ends that chain.
 */
package com.brinelor.zczc.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.BaseActivity;

import org.json.JSONObject;

public class RegistActivity extends BaseActivity {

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
    @BindView(R.id.et_yzhm)
    EditText mEtYzhm;
    @BindView(R.id.btn_getcode)
    Button mBtnGetcode;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.xieyi)
    TextView mXieyi;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Null until a code send succeeds. onDestroy cancels whichever timer it holds last.
     */
    private TimeCount mTimeCount;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("注册");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers leaving the screen before any code was sent.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    /**
     * The number is not checked locally, so its trimmed text, even empty, goes straight to
     * checkPhone_regist.
     */
    @OnClick(R.id.btn_getcode)
    public void btn_getcode() {
        // 注册用户检查手机号是否注册，然后发送短信验证码
        Apis.getInstance().checkPhone_regist(mEtName.getText().toString().trim(), new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {
                // mEtName is read again when the check returns, so an edit made in between changes
                // which number receives the code.
                Apis.getInstance().sendMsgCode_regist(mEtName.getText().toString().trim(), new MyCallback() {
                    @Override
                    public void responeData(String body, JSONObject json) {
                        showToast("验证码发送成功");
                        // The countdown starts only after the send succeeds. The first tick fires
                        // at once, and the extra 11 ms keeps it at 60 after integer division
                        // rather than 59. onDestroy cancels it.
                        mTimeCount = new TimeCount(60011, 1000);
                        mTimeCount.start();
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

    @OnClick(R.id.xieyi)
    public void xieyi() {

    }

    @OnClick(R.id.btn_submit)
    public void btn_submit() {
        // Only the phone field is checked here. An empty code or password is sent as an empty
        // string.
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            showToast("请先输入用户名");
        } else {
            // 用户注册验证短信验证码，通过后注册
            Apis.getInstance().checkMsgCode_regist(mEtName.getText().toString().trim(),
                    mEtYzhm.getText().toString().trim(), new MyCallback() {
                        @Override
                        public void responeData(String body, JSONObject json) {
                            // Runs only after checkMsgCode_regist succeeds, and the name and
                            // password are read at that moment.
                            Apis.getInstance().regist(mEtName.getText().toString().trim(), mEtPass.getText().toString().trim(),
                                    new MyCallback() {
                                        @Override
                                        public void responeData(String body, JSONObject json) {
                                            showToast("注册成功");
                                            // finish closes the screen only after the registration
                                            // call reports success.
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

    /**
     * An inner, non-static class, so its callbacks can reach mBtnGetcode on the enclosing
     * activity.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the original label and re-enables the button so that a new code can be
            // requested.
            mBtnGetcode.setText("获取短信验证码");
            mBtnGetcode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With 60011 ms, the first tick sees about 60011, and 60011 / 1000 = 60 shows "(60)".
            // Later ticks show 59, 58 and so on, with the button disabled until onFinish.
            mBtnGetcode.setText("获取验证码(" + String.valueOf(millisUntilFinished / 1000) + ")");
            mBtnGetcode.setEnabled(false);
        }
    }
}
