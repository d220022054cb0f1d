/*
 * Runs the forgot-password flow for a phone number typed into mEtName. btn_getcode first checks
 * the number, and only if that succeeds asks for an SMS code and starts a countdown that disables
 * the code button. btn_next checks the typed code and opens AlterPassActivity with the phone. The
 * TimeCount timer is shared between the code request, which creates it, and onDestroy, which
 * cancels it.
 */
package com.brinelor.zczc.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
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

public class ForgetPass extends BaseActivity {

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
    @BindView(R.id.btn_next)
    Button mBtnNext;
    /**
     * Null until the first code is sent successfully, and replaced on each later successful send.
     */
    private TimeCount mTimeCount;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("忘记密码");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its tick and finish callbacks no longer update the button after the
        // screen is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    @OnClick(R.id.btn_getcode)
    public void btn_getcode() {
        Apis.getInstance().checkphone_resetPass(mEtName.getText().toString().trim(), new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {
                // The number is read from the field again here, so if the user edits it while the
                // check is running, the code goes to the edited number.
                Apis.getInstance().sendMsgCode_resetPass(mEtName.getText().toString().trim(), new MyCallback() {
                    @Override
                    public void responeData(String body, JSONObject json) {
                        showToast("验证码发送成功");
                        // The timer runs 60011 ms with 1000 ms ticks, so the first tick shows
                        // 60011 / 1000 = 60 through integer division.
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

    @OnClick(R.id.btn_next)
    public void btn_next() {
        Apis.getInstance().checkMsgCode_resetPass(mEtName.getText().toString().trim(), mEtYzhm.getText().toString().trim(), new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {
                Bundle bundle=new Bundle();
                // AlterPassActivity reads this same "phone" key in initData. The value is the
                // trimmed field text at the moment the check returns.
                bundle.putString("phone",mEtName.getText().toString().trim());
                gotoActivity(AlterPassActivity.class,bundle);
            }

            @Override
            public void responeDataFail(int responseStatus, String errMsg) {
                showRequestError(responseStatus, errMsg);
            }
        });

    }

    /**
     * An inner class, so its callbacks can reach the enclosing activity's mBtnGetcode.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override public void onFinish() {
            mBtnGetcode.setText("获取短信验证码");
            mBtnGetcode.setEnabled(true);
        }

        @Override public void onTick(long millisUntilFinished) {
            // Disables the button on every tick, so no new code can be requested until onFinish
            // enables it again. With 45300 ms left, the button shows 45.
            mBtnGetcode.setText("获取验证码(" + String.valueOf(millisUntilFinished / 1000) + ")");
            mBtnGetcode.setEnabled(false);
        }
    }

}
