package com.ellenia.aggregator.login.hook;

import com.meituan.epassport.base.login.al;

/**
 * Forwards the account fragment's login result to the adapter, which passes it on to its
 * resultListener.
 */
public class PagerAdapterResultListener implements al {
    public final HookTitlePagerAdapter adapter;

    public PagerAdapterResultListener(HookTitlePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(String username, String password, boolean isNotNeedCaptcha, int loginType) {
        HookTitlePagerAdapter.forwardLoginResult(this.adapter, username, password, isNotNeedCaptcha, loginType);
    }
}
