package com.sankuai.xm.im;

/**
 * Stand-in for the XM IM SDK: a callback that the SDK calls on the main thread.
 */
public abstract class UiThreadCallback<T> {
    public abstract void onSuccessOnUIThread(T result);

    public abstract void onFailureOnUIThread(int code, String message);
}
