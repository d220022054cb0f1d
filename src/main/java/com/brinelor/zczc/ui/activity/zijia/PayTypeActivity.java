/*
 * Lets the user pay for an Order passed in the intent with account balance, Alipay or WeChat, and
 * shows one success dialog whichever way the payment completes. initData reads the order and the
 * isDaijia flag, shows the amount and the balance, and registers with EventBus. Each checkbox
 * handler sets the inherited payType and leaves only its own box checked. btn_pay then branches on
 * payType into pay_account, pay_alipay or pay_wx from PayActivity. Success comes back through the
 * account callback, afterSuccess_alipay, or a WechatPayEvent, and all three paths lead to
 * afterSuccess.
 */
package com.brinelor.zczc.ui.activity.zijia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.entity.MessageEvent.WechatPayEvent;
import com.brinelor.zczc.entity.Order;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.common.PayActivity;
import com.brinelor.zczc.ui.activity.mine.ChargeActivity;
import com.brinelor.zczc.ui.activity.order.OrderDetail_ZiActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayTypeActivity extends PayActivity {

    @BindView(R.id.img_back)
    ImageView       mImgBack;
    @BindView(R.id.title)
    TextView        mTitle;
    @BindView(R.id.title_right_tv)
    TextView        mTitleRightTv;
    @BindView(R.id.title_right_img)
    ImageView       mTitleRightImg;
    @BindView(R.id.rel_title)
    RelativeLayout  mRelTitle;
    @BindView(R.id.payMoney)
    TextView        mPayMoney;
    @BindView(R.id.accountMoney)
    TextView        mAccountMoney;
    @BindView(R.id.check_accout)
    CheckBox        mCheckAccout;
    @BindView(R.id.check_alipay)
    CheckBox        mCheckAlipay;
    @BindView(R.id.check_wechat)
    CheckBox        mCheckWechat;
    @BindView(R.id.btn_pay)
    Button          mBtnPay;
    @BindView(R.id.parent)
    LinearLayout    mParent;

    private Order model;

    /**
     * Read from the intent with false as the default. Only the balance payment passes it on.
     */
    private boolean isDaijia;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_type;
    }

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("选择支付方式");

        model = (Order) getIntent().getSerializableExtra("model");
        isDaijia = getIntent().getBooleanExtra("isDaijia", false);

        // With no order the screen closes before updateUI and EventBus registration, so nothing
        // below runs on a null model.
        if (model==null){
            showToast("异常");
            finish();
            return;
        }

        updateUI();

        // Registration lets onShowMessageEvent receive WeChat results. onDestroy removes it again.
        EventBus.getDefault().register(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void updateUI(){
        // The amount gets a yuan sign in front. The balance is shown exactly as the user info
        // returns it.
        mPayMoney.setText("￥"+model.getMoney_count());
        mAccountMoney.setText(""+AppContext.getInstance().getUserInfo().getAmount());
    }

    @OnClick(R.id.check_accout)
    public void check_accout(){
        // payType is a field inherited from PayActivity. Only the three check methods here change
        // it, and btn_pay reads it.
        payType = PAY_ACCOUNT;
        mCheckAccout.setChecked(true);
        mCheckAlipay.setChecked(false);
        mCheckWechat.setChecked(false);
    }
    @OnClick(R.id.check_alipay)
    public void check_alipay(){
        payType = PAY_ALIPAY;
        mCheckAccout.setChecked(false);
        mCheckAlipay.setChecked(true);
        mCheckWechat.setChecked(false);
    }
    @OnClick(R.id.check_wechat)
    public void check_wechat(){
        payType = PAY_WX;
        mCheckAccout.setChecked(false);
        mCheckAlipay.setChecked(false);
        mCheckWechat.setChecked(true);
    }
    @OnClick(R.id.btn_pay)
    public void btn_pay(){
        // payType: 0 account balance, 1 Alipay, 2 WeChat
        if (payType==PAY_ACCOUNT){
            try {
                // The balance arrives as a string. If it does not parse, an exception lands in the
                // catch, which says the payment failed, and no request is sent.
                double money_account = Double.parseDouble(AppContext.getInstance().getUserInfo().getAmount());
                // Example: a balance of "50.5" and an order of 80 open the top-up dialog and send
                // no request. A balance equal to the amount goes on to pay.
                if (money_account<model.getMoney_count()){
                    showToChargeDialog();
                }else {
                    pay_account(model.getOrdersId(), isDaijia, new MyCallback() {
                        @Override
                        public void responeData(String body, JSONObject json) {
                            try {
                                showToast(json.getString("msg"));
                                // The success dialog opens only after "msg" is read. If "msg" is
                                // missing, the JSONException is caught and no dialog appears.
                                afterSuccess();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override public void responeDataFail(int responseStatus, String errMsg) {
                            showRequestError(responseStatus, errMsg);
                        }
                    });
                }
            }catch (Exception e){
                showToast("支付失败");
            }
        }else if (payType==PAY_ALIPAY){
            if (model!=null) {
                // Alipay gets the amount as plain text, so 12.5 is sent as "12.5". The title is
                // passed twice.
                pay_alipay(model.getTitle(), model.getTitle(), model.getOrdersId(), "" + model.getMoney_count());
            }
        }else if (payType==PAY_WX){
            if (model!=null) {
                // WeChat gets the amount times 100 as text, so 12.5 is sent as "1250.0".
                pay_wx(model.getTitle(), model.getTitle(), model.getOrdersId(), "" + model.getMoney_count() * 100.0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(WechatPayEvent messageEvent) {
        // Only code 0 counts as success. Any other code is ignored here and the screen stays open.
        if (messageEvent.getCode()==0){
            afterSuccess();
        }
    }

    @Override public void afterSuccess_alipay() {
        afterSuccess();
    }

    /**
     * Builds the success dialog. "View order" opens OrderDetail_ZiActivity with the order id and
     * zijia set to true, then closes this screen. "Back" just closes it.
     */
    public void afterSuccess(){
        AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);
        alterDialog.setMessage("支付成功");
        alterDialog.setPositiveButton("查看订单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("oid",model.getOrdersId());
                bundle.putBoolean("zijia",true);
                gotoActivity(OrderDetail_ZiActivity.class,bundle);
                finish();
            }
        });
        alterDialog.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        alterDialog.show();
    }

    /**
     * Confirming opens ChargeActivity without finishing, so this screen stays underneath.
     * Cancelling only closes the dialog.
     */
    public void showToChargeDialog(){
        AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);
        alterDialog.setMessage("余额不足，请先充值");
        alterDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoActivity(ChargeActivity.class);
            }
        });
        alterDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alterDialog.show();
    }

}
