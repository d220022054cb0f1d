/*
 * Keeps app-wide state for the Android application. It holds a static instance set in onCreate and
 * in-memory location values. Its accessors save the token, phone, user info and store list in one
 * private preference file. Objects are written as JSON with Gson and parsed again on every read,
 * so each get returns a new object. All preference access goes through getPreUtils, which builds
 * its helper from the static instance, so these methods need onCreate to have run first.
 */
package com.brinelor.zczc.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brinelor.zczc.config.PrefConst;
import com.brinelor.zczc.entity.Store;
import com.brinelor.zczc.entity.UserInfoEntity;
import com.brinelor.zczc.util.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AppContext extends Application {

    /**
     * Assigned in onCreate; getInstance and getmInstance return null until then, and setmInstance
     * can replace it.
     */
    private static AppContext mInstance;
    private String token;

    private PreferenceUtil mPreferenceUtil;
    private UserInfoEntity userInfo;


    //当前经纬度
    private double longtitude;
    /**
     * These three location values are kept only in memory, unlike the token and phone, so after a
     * process restart they read 0.0, 0.0 and null until set again.
     */
    private double latitude;
    private String address;

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Reads the preference file on every call instead of a field, so a value saved by setToken is
     * seen at once and survives restarts.
     */
    public String getToken() {
        // Returns "" when no token has been stored.
        return getPreUtils().getString(PrefConst.PRE_TOKEN,"");
    }
    public void setToken(String token){
        getPreUtils().put(PrefConst.PRE_TOKEN,token);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must happen before any preference access, because getPreUtils passes this static
        // reference as the Context.
        mInstance = this;
    }

    public void setUserInfoJsonObject(String json){
        getPreUtils().put(PrefConst.PRE_INFO_JSON,json);
    }

    /**
     * 车行数据
     */
    public void setStoreData(String json){
        getPreUtils().put(PrefConst.PRE_INFO_SHOP_JSON,json);
    }

    public List<Store> getStoreData(){
        String json = getPreUtils().getString(PrefConst.PRE_INFO_SHOP_JSON,"");
        // The anonymous TypeToken keeps the List<Store> element type at runtime so Gson builds
        // Store objects; stored text that is not valid JSON for that shape makes Gson throw.
        return new Gson().fromJson(json, new TypeToken<List<Store>>() {}.getType());
    }

    public UserInfoEntity getUserInfo() {
        String json = getPreUtils().getString(PrefConst.PRE_INFO_JSON,"");
        // Parses anew on each call, so changes to the returned object are kept only if it is
        // passed back through setUserInfo.
        return new Gson().fromJson(json, new TypeToken<UserInfoEntity>() {}.getType());
    }

    public static AppContext getmInstance() {
        return mInstance;
    }

    public static void setmInstance(AppContext mInstance) {
        AppContext.mInstance = mInstance;
    }

    public static AppContext getInstance() {
        return mInstance;
    }

    public int getUserId(){
        // Falls back to 0 when no id is stored; no method in this class writes PRE_USERID.
        return getPreUtils().getInt(PrefConst.PRE_USERID,0);
    }

    public String getPhone(){
        return getPreUtils().getString(PrefConst.PRE_MOBILE,"");
    }

    public void setPhone(String phone){
        getPreUtils().put(PrefConst.PRE_MOBILE,phone);
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        String json = new Gson().toJson(userInfo);
        setUserInfoJsonObject(json);
    }

    /**
     * Created on the first call and reused afterwards, always for PREFERENCE_FILENAME in private
     * mode.
     */
    public PreferenceUtil getPreUtils() {
        if (mPreferenceUtil == null) {
            mPreferenceUtil = new PreferenceUtil(mInstance, PrefConst.PREFERENCE_FILENAME, Context.MODE_PRIVATE);
        }
        return mPreferenceUtil;
    }

    public void clearPre() {
        getPreUtils().clear();
    }


    /**
     * Scans the running processes for the one whose pid matches this process and returns its name,
     * or null when none matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }


    /**
     * 根据包名，获取本应用的版本名
     */
    public String getAppVersionName() {
        // Stays empty if the package lookup throws.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 根据包名，获取本应用的版本号
     */
    public int getAppVersionCode() {
        // Stays 1 if the package lookup throws.
        int versionCode = 1;
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


}
