package com.brinelor.zczc.api;

import android.content.Context;

import com.brinelor.zczc.R;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.http.HttpApi;
import com.brinelor.zczc.http.MyCallback;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import java.io.File;

/**
 * Every call the app makes to the backend. The server's address is the string resource
 * server_url.
 */
public class Apis {

    private static final Apis instance = new Apis();

    public static Apis getInstance() {
        return instance;
    }

    private String url(String path) {
        return AppContext.getInstance().getString(R.string.server_url) + path;
    }

    private static HttpParams params(String... keysAndValues) {
        HttpParams params = new HttpParams();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    private void get(String path, HttpParams params, MyCallback callback) {
        HttpApi.getInstance().get(url(path), params, callback);
    }

    private void post(String path, HttpParams params, MyCallback callback) {
        HttpApi.getInstance().post(url(path), params, callback);
    }

    // ---- account ----

    public void login(String phone, String password, MyCallback callback) {
        post("user/login", params("phone", phone, "password", password), callback);
    }

    public void getAccountInfo(String token, MyCallback callback) {
        get("user/info", params("token", token), callback);
    }

    public void checkPhone_regist(String phone, MyCallback callback) {
        post("user/checkPhone", params("phone", phone, "type", "regist"), callback);
    }

    public void sendMsgCode_regist(String phone, MyCallback callback) {
        post("sms/send", params("phone", phone, "type", "regist"), callback);
    }

    public void checkMsgCode_regist(String phone, String code, MyCallback callback) {
        post("sms/check", params("phone", phone, "code", code, "type", "regist"), callback);
    }

    public void regist(String phone, String password, MyCallback callback) {
        post("user/regist", params("phone", phone, "password", password), callback);
    }

    public void checkphone_resetPass(String phone, MyCallback callback) {
        post("user/checkPhone", params("phone", phone, "type", "reset"), callback);
    }

    public void sendMsgCode_resetPass(String phone, MyCallback callback) {
        post("sms/send", params("phone", phone, "type", "reset"), callback);
    }

    public void checkMsgCode_resetPass(String phone, String code, MyCallback callback) {
        post("sms/check", params("phone", phone, "code", code, "type", "reset"), callback);
    }

    public void findpassword(String phone, String password, MyCallback callback) {
        post("user/resetPassword", params("phone", phone, "password", password), callback);
    }

    public void alterPasswd(String token, String oldPassword, String newPassword, MyCallback callback) {
        post("user/alterPassword", params("token", token, "old_password", oldPassword, "password", newPassword), callback);
    }

    public void setNickname(String token, String nickname, MyCallback callback) {
        post("user/nickname", params("token", token, "uname", nickname), callback);
    }

    public void setHeadPic(Context context, String token, String photoPath, MyCallback callback) {
        HttpParams params = params("token", token);
        params.put("head_pic", new File(photoPath));
        post("user/headPic", params, callback);
    }

    public void logout(String phone, MyCallback callback) {
        post("user/logout", params("phone", phone), callback);
    }

    // ---- home ----

    public void getBannerList(MyCallback callback) {
        get("home/banner", params(), callback);
    }

    public void getListHuodong(boolean all, MyCallback callback) {
        get("home/huodong", params("all", String.valueOf(all)), callback);
    }

    // ---- chauffeur ----

    public void getCarStyle(MyCallback callback) {
        get("daijia/carStyle", params(), callback);
    }

    public void calculatePrice_dai(String carStyleId, String startTime, String pointOn, String pointOff, MyCallback callback) {
        post("daijia/price", params("type", carStyleId, "start_time", startTime, "point_on", pointOn, "point_off", pointOff), callback);
    }

    public void createOrder_daijia(String token, String carStyleId, String startTime, String pointOn, String pointOff, MyCallback callback) {
        post("daijia/order", params("token", token, "type", carStyleId, "start_time", startTime, "point_on", pointOn, "point_off", pointOff), callback);
    }

    // ---- paying ----

    public void payByWallet(String token, String orderId, boolean isDaijia, MyCallback callback) {
        post("pay/wallet", params("token", token, "oid", orderId, "daijia", String.valueOf(isDaijia)), callback);
    }

    public void charge(String token, String money, boolean isDaijia, boolean isZijia, MyCallback callback) {
        post("pay/charge", params("token", token, "money", money, "daijia", String.valueOf(isDaijia), "zijia", String.valueOf(isZijia)), callback);
    }

    // ---- orders ----

    public void getOrderList_daijia(String token, int page, MyCallback callback) {
        get("order/daijia/list", params("token", token, "page", String.valueOf(page)), callback);
    }

    public void getOrderList_zijia(String token, int page, MyCallback callback) {
        get("order/zijia/list", params("token", token, "page", String.valueOf(page)), callback);
    }

    public void getOrderDetail_daijia(String token, String oid, MyCallback callback) {
        get("order/daijia/detail", params("token", token, "oid", oid), callback);
    }

    public void getOrderDetail_zijia(String token, String oid, MyCallback callback) {
        get("order/zijia/detail", params("token", token, "oid", oid), callback);
    }

    // ---- self-drive ----

    public void getCarList(int page, String carType, String gearbox, int moneyMin, int moneyMax, MyCallback callback) {
        get("zijia/cars", params("page", String.valueOf(page), "type", carType, "gearbox", gearbox,
                "money_min", String.valueOf(moneyMin), "money_max", String.valueOf(moneyMax)), callback);
    }

    public void getCarDetail(String id, MyCallback callback) {
        get("zijia/car", params("id", id), callback);
    }

    public void getCarType(MyCallback callback) {
        get("zijia/carType", params(), callback);
    }

    /** Answers {"yyyyMM": [the holidays of that month]}, without the usual envelope. */
    public void isHoliday(String month, HttpCallback callback) {
        new RxVolley.Builder()
                .url(url("holiday"))
                .httpMethod(RxVolley.Method.GET)
                .params(params("d", month))
                .cacheTime(0)
                .callback(callback)
                .encoding("UTF-8")
                .doTask();
    }

    public void calculatePrice_Zijia(String token, String carId, String timeStart, String timeEnd, MyCallback callback) {
        post("zijia/price", params("token", token, "aid", carId, "time_start", timeStart, "time_end", timeEnd), callback);
    }

    public void getListCoupon(String token, int page, int pageSize, MyCallback callback) {
        get("coupon/list", params("token", token, "page", String.valueOf(page), "size", String.valueOf(pageSize)), callback);
    }

    public void createOrder_zijia(String token, String carId, String timeStart, String timeEnd, String placeOn, String placeOff,
                                  boolean depositOnline, boolean hasRedPacket, String redPacketId, MyCallback callback) {
        post("zijia/order", params("token", token, "aid", carId, "time_start", timeStart, "time_end", timeEnd,
                "place_on", placeOn, "place_off", placeOff, "deposit_online", String.valueOf(depositOnline),
                "has_red_packet", String.valueOf(hasRedPacket), "red_packet_id", redPacketId), callback);
    }

    public void getRegion(int parentId, MyCallback callback) {
        get("region", params("parent", String.valueOf(parentId)), callback);
    }

    public void getStore(int regionId, MyCallback callback) {
        get("store", params("region", String.valueOf(regionId)), callback);
    }

    // ---- verification ----

    public void getUserInfo(String token, MyCallback callback) {
        get("auth/idcard", params("token", token), callback);
    }

    public void updateUserInfo(String token, String name, String idNumber, File front, File back, MyCallback callback) {
        HttpParams params = params("token", token, "name", name, "code", idNumber);
        params.put("pic_front", front);
        params.put("pic_back", back);
        post("auth/idcard", params, callback);
    }

    public void getDriverLicense(String token, MyCallback callback) {
        get("auth/license", params("token", token), callback);
    }

    public void updateDriverLicense(String token, File licence, MyCallback callback) {
        HttpParams params = params("token", token);
        params.put("pic", licence);
        post("auth/license", params, callback);
    }
}
