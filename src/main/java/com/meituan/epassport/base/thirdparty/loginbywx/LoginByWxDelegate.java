/*
 * Wraps a Wx login implementation chosen once, at construction. When the Wx flag is on, the
 * provider creates the real implementation; otherwise a no-op is used. Every method forwards to
 * the chosen delegate, so changing the flag later has no effect on an existing instance.
 */
package com.meituan.epassport.base.thirdparty.loginbywx;

import android.net.Uri;

import com.meituan.epassport.base.thirdparty.ThirdPartyManager;

public class LoginByWxDelegate implements LoginByWxApi {

    public LoginByWxApi delegate;

    /**
     * With the Wx flag on but no provider assigned, getProvider throws and construction fails.
     */
    public LoginByWxDelegate(final WxLoginCallback callback, final int type, final Uri deepLink) {
        if (ThirdPartyManager.isWxEnabled()) {
            delegate = ThirdPartyManager.getProvider().createLoginByWx(callback, type, deepLink);
        } else {
            delegate = new NoOpLoginByWx();
        }
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public String getCode() {
        return delegate.getCode();
    }

    @Override
    public void setLoading(final boolean loading) {
        delegate.setLoading(loading);
    }

    @Override
    public void showLoading() {
        delegate.showLoading();
    }

    @Override
    public void hideLoading() {
        delegate.hideLoading();
    }

    // 第三方能力未启用时使用的空实现
    public static class NoOpLoginByWx implements LoginByWxApi {

        private NoOpLoginByWx() {

        }

        @Override
        public void release() {

        }

        /**
         * Callers of getCode must handle null when the feature is disabled.
         */
        @Override
        public String getCode() {
            return null;
        }

        @Override
        public void setLoading(final boolean loading) {

        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

    }

}
