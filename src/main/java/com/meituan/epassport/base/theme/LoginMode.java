package com.meituan.epassport.base.theme;

/**
 * Which login tabs the login screen shows, in this order.
 */
public enum LoginMode {
    ACCOUNT_MOBILE,
    MOBILE_ACCOUNT,
    ACCOUNT,
    MOBILE
}
