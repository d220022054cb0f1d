/*
 * Generic response wrapper with a result code, a message and a payload of type T, all exposed
 * through read-only getters.
 */
package com.brinelor.zczc.entity;

public class HttpResult<T> {

    /**
     * resultCode : 结果码
     * resultMessage : 错误信息
     * data : 数据
     */

    private int resultCode;
    private String resultMessage;
    private T data;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public T getData() {
        return data;
    }
}
