/*
 * Groups app-wide constants: the HTTP parameter encoding switch, a debug flag, storage paths under
 * external storage, a service phone number and gear-type labels.
 */
package com.brinelor.zczc.config;

import android.os.Environment;

/**
 * 常量类
 */

public class Constant {

    public static final int HTTPPARAMS_FORM = 0;
    public static final int HTTPPARAMS_JSON = 1;
    /**
     * Set to HTTPPARAMS_FORM (0) here; the other choice is HTTPPARAMS_JSON (1).
     */
    public static final int HTTPPARAMSTYPE = HTTPPARAMS_FORM;//0 表单形式，1,json形式

    public static final boolean IS_DEBUG = true;


    public static final String FILE_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zczx";
    public static final String IMAGE_SD_PATH = FILE_DIR_PATH + "/Image/";

    public static final String COMMON_CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/zczc/";
    /**
     * COMMON_CACHE_PATH already ends in a slash, so this yields <root>/zczc//image/ and the save
     * path <root>/zczc//image/save/.
     */
    public static final String CACHE_IMAGE_PATH = COMMON_CACHE_PATH + "/image/";
    public static final String CACHE_IMAGE_SAVE_PATH = CACHE_IMAGE_PATH + "save/";


    // 拨打专车专线的电话
    public static final String PHONE_NUM = "400-000-0000";

    /**
     * 档位类型
     * **/
    //手动
    public static final String TYPE_SHOU = "手动";
    //自动
    public static final String TYPE_ZI = "自动";
    //不限
    public static final String TYPE_DANG_BUXIANG = "";
}
