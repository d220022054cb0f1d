/*
 * Builds the quoted key=value order string a mobile Alipay payment takes, from the merchant
 * constants and the caller's order fields. When a private key is configured, it adds a
 * SHA1-with-RSA signature over that exact text. prePay is the only entry point and keeps no state
 * between calls.
 */
package com.brinelor.zczc.util.pay.wx.alipay;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单信息：按商户设置拼出交给 PayTask 的订单串。
 */
public class AlipayUtil {

    // 商户设置（留空）：签约合作者身份 ID、收款支付宝账号、商户私钥（PKCS8，Base64）、服务器异步通知地址
    private static final String PARTNER = "";
    private static final String SELLER = "";
    private static final String RSA_PRIVATE = "";
    private static final String NOTIFY_URL = "";

    /**
     * The order string for PayTask.pay; price is in yuan. Signed with RSA when a private key is
     * set, otherwise without sign.
     */
    public static String prePay(String subject, String body, String orderNo, String price) {
        // The signature covers this exact text, so any change to field order, quoting or spelling
        // changes what is signed.
        String orderInfo = "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + orderNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + NOTIFY_URL + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
        // Without a key, the string is returned as is, with neither sign nor sign_type.
        if (TextUtils.isEmpty(RSA_PRIVATE)) {
            return orderInfo;
        }
        try {
            // The key text is Base64 of a PKCS#8 key; a decoding or key-format error lands in the
            // catch below.
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(orderInfo.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 on one line; URL-encoding then escapes its '+', '/' and '='
            // inside the quoted value.
            String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            return orderInfo + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            // Any failure to build the key or to sign reaches prePay's caller as an unchecked
            // exception.
            throw new IllegalStateException("商户私钥无效", e);
        }
    }
}
