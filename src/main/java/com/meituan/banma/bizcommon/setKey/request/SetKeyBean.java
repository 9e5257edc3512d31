/*
 * Holds a set key string with a version number; the key is read and written through a plain getter
 * and setter, while version is accessed directly.
 */
package com.meituan.banma.bizcommon.setKey.request;

import com.meituan.banma.base.common.NoProguard;
import com.meituan.robust.ChangeQuickRedirect;

public class SetKeyBean implements NoProguard {

    public static ChangeQuickRedirect changeQuickRedirect;
    public long version;
    public String setKey;

    public String getSetKey() {
        return this.setKey;
    }

    public void setSetKey(String setKey) {
        this.setKey = setKey;
    }
}
