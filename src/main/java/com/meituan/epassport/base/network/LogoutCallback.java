package com.meituan.epassport.base.network;

/**
 * The answer of EPassportSdkManager.logout.
 */
public interface LogoutCallback {
    void onSuccess();

    void onFailure(String error);
}
