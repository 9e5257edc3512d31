/*
 * A LoginCallback that hands each submitted username, password, password-login flag and inter code
 * straight to the login fragment's submitLogin.
 */
package com.meituan.epassport.base.login;

public class TitleSwitchListener implements LoginCallback {

    public final EPassportLoginFragment fragment;

    public TitleSwitchListener(EPassportLoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void login(String userName, String password, boolean isUsePwdLogin, int interCode) {
        fragment.submitLogin(userName, password, isUsePwdLogin, interCode);
    }

}
