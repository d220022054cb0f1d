/*
 * Receives WeChat's pay result as an invisible activity: the intent is handed to the SDK, which
 * calls back onResp, and a pay response's errCode is posted unchanged on the default EventBus for
 * whoever paid.
 */
package com.brinelor.zczc.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.brinelor.zczc.entity.MessageEvent.WechatPayEvent;
import com.brinelor.zczc.util.pay.wx.wx.WxPayUtile;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：把微信的 errCode 作为 WechatPayEvent 发给支付页，然后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handles the launching intent and then finishes at once; the activity shows nothing
        // itself.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WxPayUtile.APP_ID);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // WeChat sends no requests to the pay entry.
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are forwarded; other response types are dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WechatPayEvent(resp.errCode));
        }
    }
}
