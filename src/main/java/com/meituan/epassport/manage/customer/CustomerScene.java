package com.meituan.epassport.manage.customer;

/**
 * Why the account recovery flow runs: the phone is rebound (phone out of service) or the password is reset.
 */
public enum CustomerScene {
    REBIND,
    FORGET_PASSWORD
}
