// Stand-in for the MSI container's callback between an API adapter and the app's implementation.
package com.meituan.msi.api;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFail(int code, String message);
}
