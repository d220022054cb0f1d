/*
 * Lets a logged-in user change their nickname. The field starts with the cached user name, and
 * submit sends the trimmed text with the token. On success it writes the new name into the cached
 * user info, saves that as JSON and closes the screen.
 */
package com.brinelor.zczc.ui.activity.mine;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.entity.UserInfoEntity;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.BaseActivity;
import com.brinelor.zczc.ui.view.EditTextWithDel;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称
 */
public class AlterNicknameActivity extends BaseActivity {
    @BindView(R.id.ed_name)

    EditTextWithDel ed_name;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_alter_nickname;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("修改昵称");
        ed_name.setText(AppContext.getInstance().getUserInfo().getUname());
    }

    @OnClick(R.id.btn_submit)
    public void btn_submit() {
        // Without a token no request is made, and the user only sees a login prompt.
        if (hasToken()) {
            Apis.getInstance().setNickname(getToken(), ed_name.getText().toString().trim(), new MyCallback() {
                @Override
                public void responeData(String body, JSONObject json) {
                    // A response without a msg key only logs the exception, and the cache update
                    // and finish below still run.
                    try {
                        showToast(json.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The same trimmed text that was sent is written into the cached
                    // UserInfoEntity and reserialized with Gson, so the stored user info JSON
                    // carries the new name.
                    UserInfoEntity model = AppContext.getInstance().getUserInfo();
                    model.setUname(ed_name.getText().toString().trim());
                    String userInfoJson = new Gson().toJson(model, UserInfoEntity.class);
                    AppContext.getInstance().setUserInfoJsonObject(userInfoJson);
                    finish();
                }

                @Override
                public void responeDataFail(int responseStatus, String errMsg) {
                    showRequestError(responseStatus, errMsg);
                }
            });
        } else {
            showToast("请先登录");
        }
    }
}
