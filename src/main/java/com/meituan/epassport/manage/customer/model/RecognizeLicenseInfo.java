package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

/**
 * What the server read from an uploaded business licence.
 */
@Keep
public class RecognizeLicenseInfo {

    public String name;
    public String legalPerson;
    public String number;

    public String getName() {
        return name;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getNumber() {
        return number;
    }
}
