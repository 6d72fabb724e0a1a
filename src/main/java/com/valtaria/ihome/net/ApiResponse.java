/*
 * Wraps an API reply with a numeric status code, a message and a typed payload; callers check code
 * before reading data.
 */
package com.valtaria.ihome.net;

/**
 * 接口返回：{"code":int,"msg":string,"data":T}
 */
public class ApiResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }
}
