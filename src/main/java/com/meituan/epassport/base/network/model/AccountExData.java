/*
 * Pairs a tag key with its value, both set once in the constructor and read through getters.
 */
package com.meituan.epassport.base.network.model;

import java.io.Serializable;

/**
 * One key/value row shown under an account.
 */
public class AccountExData implements Serializable {
    public String tagKey;
    public String tagValue;

    /**
     * Neither argument is checked, so either may be null.
     */
    public AccountExData(String tagKey, String tagValue) {
        this.tagKey = tagKey;
        this.tagValue = tagValue;
    }

    public String getTagKey() {
        return tagKey;
    }

    public String getTagValue() {
        return tagValue;
    }
}
