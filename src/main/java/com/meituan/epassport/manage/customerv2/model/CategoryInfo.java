package com.meituan.epassport.manage.customerv2.model;

import android.support.annotation.Keep;

/**
 * The verification modes an account can be recovered with (company or personal), and its legal person.
 */
@Keep
public class CategoryInfo {

    public String[] company;
    public String[] person;
    public String legalPersonName;
    public boolean hideLegalPersonInfo;

    public String[] getCompany() {
        return company;
    }

    public String[] getPerson() {
        return person;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public boolean isHideLegalPersonInfo() {
        return hideLegalPersonInfo;
    }
}
