/*
 * The LoginCallback the pager adapter gives to each account tab. A login submitted there goes
 * through TitlePagerAdapter.dispatchLogin to the adapter's own loginCallback, when one is set.
 */
package com.meituan.epassport.base.login;

public class PagerLoginCallback implements LoginCallback {
    public final TitlePagerAdapter adapter;

    public PagerLoginCallback(TitlePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void login(String userName, String password, boolean isUsePwdLogin, int interCode) {
        TitlePagerAdapter.dispatchLogin(this.adapter, userName, password, isUsePwdLogin, interCode);
    }
}
