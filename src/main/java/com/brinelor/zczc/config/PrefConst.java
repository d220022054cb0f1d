/*
 * Names the preference files and the keys stored in them, including the token, phone, user info
 * JSON and store JSON that AppContext reads and writes.
 */
package com.brinelor.zczc.config;

public class PrefConst {

    /**
     * 缓存文件名
     */
    public static final String PREFERENCE_FILENAME = "pref_specialcar";
    public static final String PREFERENCE_SEARCH = "pref_search";//查询条件缓存

    /**
     * These strings are the stored key names, so renaming one leaves values saved under the old
     * name unreachable.
     */
    public static final String PRE_USERID = "userId";
    public static final String PRE_MOBILE = "mobile";
    public static final String PRE_PWD = "passwd";
    public static final String PRE_MAKE_PWD = "make_passwd";//交易密码
    public static final String PRE_TOKEN = "token";
    public static final String PRE_INFO_JSON = "info_json";
    public static final String PRE_INFO_SHOP_JSON = "info_shop_data";

    public static final String PRE_LNG = "my_lng";//经度
    public static final String PRE_LAT = "my_lat";//纬度
    public static final String PRE_CITY = "city";
}
