/*
 * A callback through which a login tab submits the credentials the user entered.
 */
package com.meituan.epassport.base.login;

public interface LoginCallback {

    void login(String userName, String password, boolean isUsePwdLogin, int interCode);
}
