/*
 * Wraps any answer type T in one envelope, so one success check and one message fallback serve
 * every endpoint.
 */
package com.meituan.epassport.base.network.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The account server's envelope {code, msg, data}; code 0 is success.
 */
public class EPassportApiResponse<T> implements Serializable {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getStatusCode() {
        return code;
    }

    public String getStatusMessage(String defaultMessage) {
        // Falls back on null or empty msg: with msg null and default "failed", the result is
        // "failed".
        return TextUtils.isEmpty(msg) ? defaultMessage : msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
