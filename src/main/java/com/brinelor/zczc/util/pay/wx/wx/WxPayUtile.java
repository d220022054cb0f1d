/*
 * One instance serves one payment. getInstance fixes the amount, the notify address, the
 * description and the order number, and registers the app id with the WeChat SDK. doPay checks
 * that WeChat is installed, runs unifiedOrder on a new thread because it does network I/O, then
 * returns to the UI thread for sendPayReq. sendPayReq either toasts the failure or signs and sends
 * the PayReq. Both requests are signed by sign over a TreeMap, so their parameters are in key
 * order.
 */
package com.brinelor.zczc.util.pay.wx.wx;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Xml;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xmlpull.v1.XmlPullParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 微信 APP 支付：统一下单取得 prepay_id，再通过微信 SDK 发出 PayReq；结果由 wxapi.WXPayEntryActivity 收到。
 */
public class WxPayUtile {

    // 商户设置（留空）：开放平台应用 AppID、商户号、商户 API 密钥
    public static final String APP_ID = "";
    private static final String MCH_ID = "";
    private static final String API_KEY = "";
    private static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";

    /**
     * This activity serves the SDK, runOnUiThread and the toasts for the whole payment.
     */
    private final Activity activity;
    private final String totalFee;
    private final String notifyUrl;
    private final String attach;
    private final String productId;
    private final IWXAPI api;

    private WxPayUtile(Activity activity, String totalFee, String notifyUrl, String attach, String productId) {
        this.activity = activity;
        this.totalFee = totalFee;
        this.notifyUrl = notifyUrl;
        this.attach = attach;
        this.productId = productId;
        // Each instance creates its own IWXAPI and registers the app id again.
        api = WXAPIFactory.createWXAPI(activity, APP_ID);
        api.registerApp(APP_ID);
    }

    /** totalFee in fen; attach is the order's description; productId the order number. */
    public static WxPayUtile getInstance(Activity activity, String totalFee, String notifyUrl, String attach, String productId) {
        return new WxPayUtile(activity, totalFee, notifyUrl, attach, productId);
    }

    public void doPay() {
        // 没有微信就不下单
        if (!api.isWXAppInstalled()) {
            toast("未安装微信，无法使用微信支付");
            return;
        }
        // The network call can't run on the UI thread; its answer comes back through
        // runOnUiThread, where the toasts and sendReq run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This map is never null, because failures are folded into it.
                final Map<String, String> answer = unifiedOrder();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendPayReq(answer);
                    }
                });
            }
        }).start();
    }

    private Map<String, String> unifiedOrder() {
        // TreeMap sorts the keys, and both sign and the XML body follow that order; sign is
        // computed before the "sign" key is added, so the signature does not cover itself.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", APP_ID);
        params.put("mch_id", MCH_ID);
        params.put("nonce_str", nonce());
        // The description fills both body and attach; the order number fills both out_trade_no and
        // product_id.
        params.put("body", attach);
        params.put("attach", attach);
        params.put("out_trade_no", productId);
        params.put("product_id", productId);
        params.put("total_fee", totalFee);
        params.put("spbill_create_ip", "127.0.0.1");
        params.put("notify_url", notifyUrl);
        params.put("trade_type", "APP");
        params.put("sign", sign(params));
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Each value goes in a CDATA section, e.g. total_fee 100 becomes
            // <total_fee><![CDATA[100]]></total_fee>.
            xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue())
                    .append("]]></").append(e.getKey()).append('>');
        }
        xml.append("</xml>");

        Map<String, String> answer = new HashMap<>();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(UNIFIED_ORDER_URL).openConnection();
            // Ten seconds each to connect and to read; a timeout ends in the catch.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.getOutputStream().write(xml.toString().getBytes("UTF-8"));
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(conn.getInputStream(), "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                // Depth 2 picks the direct children of the root element, so each top-level field
                // becomes one entry keyed by its tag name, such as prepay_id.
                if (type == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    answer.put(parser.getName(), parser.nextText());
                }
            }
            conn.disconnect();
        } catch (Exception e) {
            // Any I/O or parse error becomes return_msg, so sendPayReq shows it as the reason.
            answer.put("return_msg", e.toString());
        }
        return answer;
    }

    private void sendPayReq(Map<String, String> answer) {
        String prepayId = answer.get("prepay_id");
        // No prepay_id means the order failed; err_code_des is preferred over return_msg as the
        // message.
        if (TextUtils.isEmpty(prepayId)) {
            String msg = answer.containsKey("err_code_des") ? answer.get("err_code_des") : answer.get("return_msg");
            toast("微信下单失败：" + msg);
            return;
        }
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = MCH_ID;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        // A fresh nonce and a timestamp in seconds: 1234567 ms gives "1234".
        req.nonceStr = nonce();
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The client-side signature uses these lower-case keys, not the PayReq field names;
        // sorted, they run appid, noncestr, package, partnerid, prepayid, timestamp.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", req.appId);
        params.put("partnerid", req.partnerId);
        params.put("prepayid", req.prepayId);
        params.put("package", req.packageValue);
        params.put("noncestr", req.nonceStr);
        params.put("timestamp", req.timeStamp);
        req.sign = sign(params);
        // A false return from sendReq is reported as WeChat not being installed.
        if (!api.sendReq(req)) {
            toast("未安装微信，无法使用微信支付");
        }
    }

    /** MD5 of the non-empty parameters in key order, then "&key=" and the API key; upper case. */
    private static String sign(Map<String, String> sortedParams) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sortedParams.entrySet()) {
            // Empty or null values are left out: {a=1, b=, c=3} gives "a=1&c=3&key=" followed by
            // the API key.
            if (!TextUtils.isEmpty(e.getValue())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(API_KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
                // The 16 digest bytes become two upper-case hex digits each, 32 characters in all.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A random UUID with its four dashes removed: 32 hex characters.
     */
    private static String nonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Called from doPay on the caller's thread and from sendPayReq on the UI thread.
     */
    private void toast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
