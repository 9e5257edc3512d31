package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

/**
 * The legal person of the customer an account belongs to.
 */
@Keep
public class LegalPersonInfo {

    public String name;

    public String getName() {
        return name;
    }
}
