package com.brinelor.zczc.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinelor.zczc.R;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.ui.activity.BaseActivity;

/**
 * 我的账户: the balance from the cached user info, and the way to charging.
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
        ((TextView) findViewById(R.id.accountMoney)).setText(AppContext.getInstance().getUserInfo().getAmount() + "元");
    }

    @Override
    public void onClick(View v) {
        gotoActivity(ChargeActivity.class);
    }
}
