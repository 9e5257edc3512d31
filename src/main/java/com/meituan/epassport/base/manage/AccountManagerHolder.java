/*
 * Process-wide static slot for the EpassportAccountManager: setAccountManager must run before any
 * getAccountManager call, because the getter throws IllegalStateException while the field is still
 * null.
 */
package com.meituan.epassport.base.manage;

/**
 * sdk 内部获取 AccountManager 的工具类
 */
public class AccountManagerHolder {

    public static EpassportAccountManager accountManager;

    public static void setAccountManager(EpassportAccountManager epassportAccountManager) {
        accountManager = epassportAccountManager;
    }

    public static EpassportAccountManager getAccountManager() {
        if (accountManager == null) {
            throw new IllegalStateException("EpassportAccountManager not initialized!");
        }
        return accountManager;
    }
}
