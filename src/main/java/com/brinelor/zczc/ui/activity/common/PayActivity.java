/*
 * Base screen for subclasses that pay an order through the wallet API, the Alipay SDK or
 * WxPayUtile, with payType holding one of the PAY_ constants. A wallet payment hands its outcome
 * to the caller's callback. An Alipay payment runs the blocking PayTask on a new thread and posts
 * the raw result string to mHandler_alipay. That handler shows a toast and calls the subclass's
 * afterSuccess_alipay only when the status is "9000".
 */
package com.brinelor.zczc.ui.activity.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.ui.activity.BaseActivity;
import com.brinelor.zczc.util.pay.wx.alipay.AlipayUtil;
import com.brinelor.zczc.util.pay.wx.alipay.PayResult;
import com.brinelor.zczc.util.pay.wx.wx.WxPayUtile;

/**
 * 支付activity
 */

public abstract class PayActivity extends BaseActivity {

    /**
     * Defaults to wallet payment.
     */
    public int payType = PAY_ACCOUNT;

    public final static int PAY_ACCOUNT = 0;
    public final static int PAY_ALIPAY = 1;
    public final static int PAY_WX = 2;
    /**
     * Marks a message carrying an Alipay result string.
     */
    private static final int FLAG_ALIPAY = 1;

    public void pay_account(String orderId, boolean isDaijia, MyCallback callback) {
        // The session token comes from getToken, and the outcome is delivered only through
        // callback.
        Apis.getInstance().payByWallet(getToken(), orderId, isDaijia, callback);

    }

    public void pay_alipay(String subject, String body, String orderNo, String price) {
        // Built on the calling thread and kept final so the runnable can read it.
        final String payInfo = AlipayUtil.prePay(subject, body, orderNo, price);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // pay blocks until the payment flow ends and returns the raw result string, which
                // is why it runs off the main thread.
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = FLAG_ALIPAY;
                msg.obj = result;
                // The result is handed to the handler so the toast and afterSuccess_alipay run on
                // the handler's thread rather than this worker.
                mHandler_alipay.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void pay_wx(String subject, String body, String orderNo, String price) {
        // Keeps only the integer part of price: "12.50" becomes "12", while "8" stays "8".
        String totalFee = "" + price.split("\\.")[0];

        String notifyUrl = "http://test.pay.example/wxpay/wxapi/notify.php";
        // subject is not passed on; the fee, notify address, body and order number build the
        // request.
        WxPayUtile.getInstance(PayActivity.this, totalFee, notifyUrl, body, orderNo).doPay();
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler_alipay = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_ALIPAY: {
                    // 界面已关闭时不再处理支付结果
                    if (isFinishing()) {
                        break;
                    }
                    // Parses the raw string returned by PayTask into its status and result parts.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast("支付成功");
                        afterSuccess_alipay();

                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            showToast("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the handler's thread after a "9000" status, and only while the activity is not
     * finishing.
     */
    public abstract void afterSuccess_alipay();

}
