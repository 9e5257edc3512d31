/*
 * Connects an account login fragment's LoginCallback to its HookTitlePagerAdapter. Each login goes
 * through forwardLoginResult to the adapter's private notifyLoginResult, which reaches the
 * adapter's current resultListener when one is set.
 */
package com.ellenia.aggregator.login.hook;

import com.meituan.epassport.base.login.LoginCallback;

public class PagerAdapterResultListener implements LoginCallback {
    public final HookTitlePagerAdapter adapter;

    public PagerAdapterResultListener(HookTitlePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void login(String username, String password, boolean isNotNeedCaptcha, int loginType) {
        HookTitlePagerAdapter.forwardLoginResult(this.adapter, username, password, isNotNeedCaptcha, loginType);
    }
}
