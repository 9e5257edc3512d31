package com.meituan.epassport.base.network.model;

/**
 * A plain answer that says whether the request was done; a code sent for login-or-sign-up also
 * says whether the mobile has an account.
 */
public class NormalResponse extends DataBaseModel {
    public boolean result;
    public boolean exist;

    public boolean isExist() {
        return exist;
    }

    public boolean isResult() {
        return result;
    }
}
