/*
 * Shows the fare, time and two places of an OrderPre order passed in the launching Intent, and
 * lets the user pay from the account balance or through the inherited pay_alipay or pay_wx.
 * Tapping one of three option rows sets payType and moves the tick mark, and btn_pay then branches
 * on payType. afterSuccess is reached from the balance callback, from the afterSuccess_alipay
 * override and from a WechatPayEvent with code 0. Because of that event, the activity registers on
 * EventBus in initData and unregisters in onDestroy.
 */
package com.brinelor.zczc.ui.activity.daijia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinelor.zczc.R;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.entity.MessageEvent.WechatPayEvent;
import com.brinelor.zczc.entity.daijia.OrderPre;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.common.PayActivity;
import com.brinelor.zczc.ui.activity.mine.ChargeActivity;
import com.brinelor.zczc.ui.activity.order.OrderDetail_DaiActivity;
import com.brinelor.zczc.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 选择支付方式
 */
public class PayTypeActivity extends PayActivity {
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
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.time_weed)
    TextView mTimeWeed;
    @BindView(R.id.tv_shang)
    TextView mTvShang;
    @BindView(R.id.tv_xia)
    TextView mTvXia;
    @BindView(R.id.accountMoney)
    TextView mAccountMoney;
    @BindView(R.id.btn_pay)
    TextView mBtnPay;
    @BindView(R.id.call)
    TextView mCall;
    @BindView(R.id.parent)
    LinearLayout mParent;
    @BindView(R.id.gou1)
    ImageView mGou1;
    @BindView(R.id.gou2)
    ImageView mGou2;
    @BindView(R.id.gou3)
    ImageView mGou3;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_type2;
    }

    /**
     * Only the check_ handlers change this field, and btn_pay treats any value other than
     * PAY_ALIPAY or PAY_WX as balance payment.
     */
    int payType = PAY_ACCOUNT;//0余额 ，1alipay, 2wx
    /**
     * Set once in initData from the "model" extra; a null model finishes the screen before any
     * view is filled or EventBus is registered.
     */
    OrderPre model;

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("选择支付方式");
        model = (OrderPre) getIntent().getSerializableExtra("model");

        if (model == null) {
            showToast("异常");
            finish();
            return;
        }
        mMoney.setText(" ￥" + model.getMoney_count());
        String time = getIntent().getStringExtra("time");
        // The time extra is cut at fixed offsets, so it must follow a yyyy-MM-dd HH:mm layout:
        // characters 5–7 are the month, 8–10 the day, 11–16 the hour and minute, and the first 12
        // go to DateUtil.getWeekday.
        mTimeWeed.setText(time.substring(5, 7) + "月" + time.substring(8, 10) + "日  " + time.substring(11, 16) + "  " + DateUtil.getWeekday(time.substring(0, 12)));
        mTvShang.setText(getIntent().getStringExtra("place1"));
        mTvXia.setText(getIntent().getStringExtra("place2"));
        // The balance shown here is read once, while btn_pay reads it again from AppContext on
        // every tap.
        mAccountMoney.setText("账户余额(￥" + AppContext.getInstance().getUserInfo().getAmount() + ")");
        // Registration comes last, so only a fully initialised screen receives WechatPayEvent;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(WechatPayEvent messageEvent) {

        // Only code 0 counts as success; any other code is ignored and the screen stays open for
        // another attempt.
        if (messageEvent.getCode() == 0) {
            afterSuccess();
        }
    }

    @OnClick(R.id.btn_pay)
    public void btn_pay() {
        if (payType == PAY_ALIPAY) {
            if (model != null) {
                // The title is sent as both subject and body, and the amount is sent in its plain
                // string form.
                pay_alipay(model.getTitle(), model.getTitle(), model.getOrdersId(), "" + model.getMoney_count());
            }
        } else if (payType == PAY_WX) {
            if (model != null) {
                // The amount is multiplied by 100.0 before it becomes a string, so a fare of 25.5
                // is sent as "2550.0".
                pay_wx(model.getTitle(), model.getTitle(), model.getOrdersId(), "" + model.getMoney_count() * 100.0);
            }
        } else {
            // 余额支付

            try {
                // The balance string is parsed on every tap; a non-numeric or null amount, or a
                // null model, throws here and lands in the catch with a failure toast.
                double money_account = Double.parseDouble(AppContext.getInstance().getUserInfo().getAmount());
                // A balance equal to the fare is enough; only a strictly smaller balance opens the
                // recharge dialog.
                if (money_account < model.getMoney_count()) {
                    // 余额不足
                    showToChargeDialog();
                } else {
                    // On success the server's msg text is shown as a toast before the success
                    // dialog, and on failure showRequestError reports the status and message.
                    pay_account(model.getOrdersId(), true, new MyCallback() {
                        @Override
                        public void responeData(String body, JSONObject json) {

                            showToast(json.optString("msg"));
                            afterSuccess();

                        }

                        @Override
                        public void responeDataFail(int responseStatus, String errMsg) {
                            showRequestError(responseStatus, errMsg);
                        }
                    });
                }
            } catch (Exception e) {
                showToast("支付失败");
            }


        }
    }

    @Override
    public void afterSuccess_alipay() {
        afterSuccess();
    }

    /**
     * Both buttons finish this screen; the positive one first opens OrderDetail_DaiActivity with
     * the order id and zijia set to false.
     */
    public void afterSuccess() {
        AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);
        alterDialog.setMessage("支付成功");
        alterDialog.setPositiveButton("查看订单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putString("oid", model.getOrdersId());
                bundle.putBoolean("zijia", false);
                gotoActivity(OrderDetail_DaiActivity.class, bundle);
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
     * Confirming opens ChargeActivity without finishing this screen, so the user comes back here
     * afterwards and can tap pay again.
     */
    public void showToChargeDialog() {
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

    @OnClick(R.id.call)
    public void call(TextView view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + view.getText().toString().trim()));
        //直接拨打电话
        startActivity(intent);
    }

    @OnClick(R.id.layout1)
    public void check_accout() {
        payType = PAY_ACCOUNT;
        mGou1.setVisibility(View.VISIBLE);
        mGou2.setVisibility(View.INVISIBLE);
        mGou3.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.layout2)
    public void check_alipay() {
        payType = PAY_ALIPAY;
        mGou1.setVisibility(View.INVISIBLE);
        mGou2.setVisibility(View.VISIBLE);
        mGou3.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.layout3)
    public void check_wechat() {
        payType = PAY_WX;
        mGou1.setVisibility(View.INVISIBLE);
        mGou2.setVisibility(View.INVISIBLE);
        mGou3.setVisibility(View.VISIBLE);
    }


}
