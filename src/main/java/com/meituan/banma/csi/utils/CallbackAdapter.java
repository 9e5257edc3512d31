package com.meituan.banma.csi.utils;

import com.meituan.banma.csi.base.CsiError;
import com.meituan.banma.csi.base.ResultCallback;
import com.meituan.banma.base.common.log.Logger;

/**
 * Wraps a caller's callback: a null callback is allowed, and each result is logged under the call's
 * name.
 */
public class CallbackAdapter {
    public static <T> ResultCallback<T> wrap(final String name, final ResultCallback<T> callback) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                Logger.log("CSI", name + " success");
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(CsiError error) {
                Logger.log("CSI", name + " error " + error);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };
    }
}
