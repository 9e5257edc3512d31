/*
 * Hooks for token refresh: shouldRefresh, success with the RefreshToken, and failure with the
 * throwable. Each returns false by default.
 */
package com.meituan.epassport.base.plugins.callbacks;

import com.meituan.epassport.base.network.model.RefreshToken;

public class RefreshTokenCallback {

    public boolean shouldRefresh() {
        return false;
    }

    /**
     * 请求成功
     */
    public boolean onRefreshSuccess(RefreshToken data) {
        return false;
    }

    /**
     * 请求失败
     */
    public boolean onRefreshError(Throwable throwable) {
        return false;
    }

}
