package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import java.util.Map;

/**
 * The certificate types an enterprise can identify itself with (id → title).
 */
@Keep
public class QualificationTypesInfo {

    public Map<String, String> qualificationTypes;

    public Map<String, String> getQualificationTypes() {
        return qualificationTypes;
    }
}
