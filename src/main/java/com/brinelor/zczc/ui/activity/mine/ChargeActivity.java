/*
 * Recharges the user's account. It shows the masked phone number and the cached balance, and lets
 * the user choose Alipay or WeChat through two CheckBoxes kept as a pair with one checked. On
 * charge it asks the server for an order, parses the reply into ChargeEntity and hands its fields
 * to the inherited pay method for the chosen type. payType, inherited from PayActivity, starts as
 * Alipay in initData.
 */
package com.brinelor.zczc.ui.activity.mine;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.entity.ChargeEntity;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.common.PayActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

/**
 * 充值
 */
public class ChargeActivity extends PayActivity {

    @BindView(R.id.accountNum)
    TextView accountNum;
    @BindView(R.id.accountMoney)
    TextView accountMoney;
    @BindView(R.id.check_alipay)
    CheckBox check_alipay;
    @BindView(R.id.check_wechat)
    CheckBox check_wechat;
    @BindView(R.id.chargeMoney)
    EditText money;

    ChargeEntity model;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("我要充值");
        String phone = AppContext.getInstance().getPhone();
        // For example, 13800001234 becomes 13800****34, keeping characters 0 to 4 and 9 to 10. A
        // number of 10 or fewer characters is shown unmasked.
        if (phone.length() > 10) {
            phone = phone.substring(0, 5) + "****" + phone.substring(9, 11);
        }
        accountNum.setText(phone);
        accountMoney.setText(AppContext.getInstance().getUserInfo().getAmount() + "元");
        // Alipay stays the payment type until check_wechat is clicked.
        payType = PAY_ALIPAY;
    }

    @OnClick(R.id.check_alipay)
    public void check_alipay() {
        payType = PAY_ALIPAY;
        // Both boxes are set on each click so exactly one stays checked. A CheckBox toggles itself
        // when clicked, so this also re-checks an already checked box that the click just cleared.
        check_alipay.setChecked(true);
        check_wechat.setChecked(false);
    }

    @OnClick(R.id.check_wechat)
    public void check_wechat() {
        payType = PAY_WX;
        check_alipay.setChecked(false);
        check_wechat.setChecked(true);
    }

    @OnClick(R.id.btn_charge)
    public void btn_charge() {
        // The amount goes to the server as trimmed text without local validation.
        Apis.getInstance().charge(getToken(), money.getText().toString().trim(), false, false, new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {
                model = new Gson().fromJson(body, new TypeToken<ChargeEntity>() {
                }.getType());
                // pay_wx gets total_fee multiplied by 100, while pay_alipay gets it unscaled, and
                // both are turned into strings by joining with an empty string.
                if (payType == PAY_WX) {
                    pay_wx(model.getSubject(), model.getBody(), (model.getOut_trade_no()), ("" + model.getTotal_fee() * 100));
                } else {
                    pay_alipay(model.getSubject(), model.getBody(), model.getOut_trade_no(), ("" + model.getTotal_fee()));
                }
            }

            @Override
            public void responeDataFail(int responseStatus, String errMsg) {
                showRequestError(responseStatus, errMsg);
            }
        });
    }

    @Override
    public void afterSuccess_alipay() {
        finish();
    }
}
