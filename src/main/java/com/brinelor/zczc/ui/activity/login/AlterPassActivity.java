/*
 * Lets the user set a new password for a phone number passed in by the previous screen. initData
 * reads that number and closes the screen if it is missing. btn_submit checks that both entries
 * match, then sends the phone and the new password, and shows either the server's message or the
 * request error.
 */
package com.brinelor.zczc.ui.activity.login;

import android.os.Bundle;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AlterPassActivity extends BaseActivity {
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
    @BindView(R.id.et_pass1)
    EditText mEtPass1;
    @BindView(R.id.et_pass2)
    EditText mEtPass2;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    private String phone;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_alter_pass;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("修改密码");
        // ForgetPass sends the number under this same "phone" key; a null or empty value ends the
        // screen before any submit can use it.
        phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            showToast("异常");
            finish();
        }
    }

    @OnClick(R.id.btn_submit)
    public void btn_submit() {
        // Both fields are trimmed before comparing, so "abc " and "abc" match; two empty fields
        // also match and still reach the request.
        if (!mEtPass1.getText().toString().trim().equals(mEtPass2.getText().toString().trim())) {
            showToast("两次输入密码不一致");
            return;
        }
        Apis.getInstance().findpassword(phone, mEtPass1.getText().toString().trim(), new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {
                try {
                    // A reply without "msg" throws JSONException here, which is only printed, so
                    // the user sees no toast. The screen stays open either way, since nothing here
                    // calls finish.
                    showToast(json.getString("msg"));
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
}
