/*
 * Holds the verification request code, its type number and the second-verification flag. Gson
 * leaves these null, 0 and false when absent.
 */
package com.meituan.epassport.base.network.model;

import java.io.Serializable;

/**
 * Risk verification the server asks for before it answers.
 */
public class NeedVerity implements Serializable {
    public String verifyRequestCode;
    public int verifyType;
    public boolean secondVerify;

    public String getVerifyRequestCode() {
        return verifyRequestCode;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public boolean isSecondVerify() {
        return secondVerify;
    }
}
