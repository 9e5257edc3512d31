package com.sankuai.xm.im;

/**
 * Stand-in for the XM IM SDK: result callback of the public API.
 */
public interface ImCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
