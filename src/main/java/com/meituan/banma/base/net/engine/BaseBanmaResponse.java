package com.meituan.banma.base.net.engine;

/**
 * The banma back end's envelope: code 0 is success, data is the payload.
 */
public class BaseBanmaResponse<T> {
    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "BaseBanmaResponse{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
