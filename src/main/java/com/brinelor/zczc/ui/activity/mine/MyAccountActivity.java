/*
 * Shows the account balance: each time the screen resumes it asks the server for account info,
 * caches the response body as the user info in AppContext and displays the amount from it in yuan.
 * The charge button opens ChargeActivity.
 */
package com.brinelor.zczc.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.BaseActivity;

import org.json.JSONObject;

/**
 * 我的账户: the balance the server holds, kept in the cached user info for the pay screens, and
 * the way to charging.
 */
public class MyAccountActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("我的账户");
        findViewById(R.id.btn_charge).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume instead of initData means that coming back from ChargeActivity
        // shows the new balance.
        Apis.getInstance().getAccountInfo(getToken(), new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {
                // The body is cached before reading, so getAmount returns the amount from this
                // response.
                AppContext.getInstance().setUserInfoJsonObject(body);
                ((TextView) findViewById(R.id.accountMoney)).setText(AppContext.getInstance().getUserInfo().getAmount() + "元");
            }

            @Override
            public void responeDataFail(int responseStatus, String errMsg) {
                showRequestError(responseStatus, errMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        gotoActivity(ChargeActivity.class);
    }
}
