/*
 * Kept from code shrinking; holds maxRequestLocPermissionCnt, which the constructor defaults to 3.
 */
package com.ellenia.aggregator.horn.bean;

import android.support.annotation.Keep;

@Keep
public class MscConfigBean {
    public int maxRequestLocPermissionCnt;

    public MscConfigBean() {
        maxRequestLocPermissionCnt = 3;
    }
}
