package com.meituan.epassport.manage.forgot.model;

import android.support.annotation.Keep;

/**
 * The masked phone number of an account (find password by account).
 */
@Keep
public class PhoneInfo {

    public String maskMobile;

    public String getMaskMobile() {
        return maskMobile;
    }
}
