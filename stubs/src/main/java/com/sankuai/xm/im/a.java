package com.sankuai.xm.im;

/**
 * Stand-in for the XM IM SDK: result callback.
 */
public interface a<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
