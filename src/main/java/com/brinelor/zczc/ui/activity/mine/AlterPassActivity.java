/*
 * Changes the logged-in user's password. btn_submit checks for a token and then the three fields,
 * and only when every check passes does doAlter send the old password from pass1 and the new one
 * from pass2 with the token. pass3 serves only to confirm pass2.
 */
package com.brinelor.zczc.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class AlterPassActivity extends BaseActivity {

    @BindView(R.id.pass1)
    EditText pass1;
    @BindView(R.id.pass2)
    EditText pass2;
    @BindView(R.id.pass3)
    EditText pass3;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_alter_pass2;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("修改密码");
    }

    @OnClick(R.id.btn_submit)
    public void btn_submit() {
        if (hasToken()) {
            // The checks run in order and stop at the first failure, so one toast shows at a time.
            // For example, an empty pass2 with a different pass3 reports the missing new password,
            // not the mismatch.
            if (TextUtils.isEmpty(pass1.getText().toString().trim())) {
                showToast("请先输入原密码");
            } else if (TextUtils.isEmpty(pass2.getText().toString().trim())) {
                showToast("请先输入新密码");
            } else if (TextUtils.isEmpty(pass3.getText().toString().trim())) {
                showToast("请先再次输入新密码");
            } else if (!pass2.getText().toString().trim().equals(pass3.getText().toString().trim())) {
                showToast("两次输入密码不一致");
            } else {
                doAlter();
            }
        } else {
            showToast("请先登录");
        }
    }

    public void doAlter() {
        // pass3 is not sent, because it only served the match check in btn_submit.
        Apis.getInstance().alterPasswd(getToken(), pass1.getText().toString().trim(),
                pass2.getText().toString().trim(), new MyCallback() {
                    @Override
                    public void responeData(String body, JSONObject json) {
                        // If msg is absent, the exception is logged and finish is skipped, so the
                        // screen stays open even after a successful response.
                        try {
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
    }
}
