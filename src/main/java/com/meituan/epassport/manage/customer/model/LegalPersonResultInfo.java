package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

/**
 * The outcome of checking the legal person's details: the code the next step submits.
 */
@Keep
public class LegalPersonResultInfo {

    public String responseCode;

    public String getResponseCode() {
        return responseCode;
    }
}
