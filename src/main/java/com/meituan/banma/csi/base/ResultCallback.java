/*
 * Receives either a possibly null result of type T, or a CsiError.
 */
package com.meituan.banma.csi.base;

import android.support.annotation.Nullable;

public interface ResultCallback<T> {
    void onSuccess(@Nullable T result);

    void onError(CsiError error);
}
