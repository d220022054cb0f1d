/*
 * Integer status codes passed to failure callbacks; BaseActivity.showRequestError maps each code 0
 * to 4 to its own user message.
 */
package com.brinelor.zczc.http;

public class ResponeStatus {
    /**
     * 0 - token错误
     */
    public final static int NO_TOKEN_ERROR = 0;

    /**
     * 1 - 一般错误
     */
    public final static int NO_COMMON_ERROR = 1;

    /**
     * 2 - 网络连接异常
     */
    public final static int NO_NETWORK_STAUS = 2;

    /**
     * 3 - 服务器未响应
     */
    public final static int NO_SERVER_RESPONE = 3;

    /**
     * 4 - 解析数据异常
     */
    public final static int NO_DATA_DECORD_ERROR = 4;
}
