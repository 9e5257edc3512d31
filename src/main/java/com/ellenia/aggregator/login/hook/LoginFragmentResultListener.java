/*
 * LoginCallback that sends every login straight to the stored fragment's loginByPassword, keeping
 * username, password, captcha flag and login type; it calls a public instance method directly
 * rather than a static dispatcher.
 */
package com.ellenia.aggregator.login.hook;

import com.meituan.epassport.base.login.LoginCallback;

public class LoginFragmentResultListener implements LoginCallback {
    public final HookEPassportLoginFragment fragment;

    public LoginFragmentResultListener(HookEPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void login(String username, String password, boolean isNotNeedCaptcha, int loginType) {
        this.fragment.loginByPassword(username, password, isNotNeedCaptcha, loginType);
    }
}
