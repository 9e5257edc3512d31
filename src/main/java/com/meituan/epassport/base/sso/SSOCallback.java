package com.meituan.epassport.base.sso;

/**
 * The result of the employee SSO login.
 */
public interface SSOCallback {
    void onSuccess(String ssoId);

    void onFailure();
}
