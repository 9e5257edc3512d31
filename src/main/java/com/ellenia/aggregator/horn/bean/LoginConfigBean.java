/*
 * Kept from code shrinking; holds one login setting, useCacheUserInfoDegrade, defaulting to 0.
 */
package com.ellenia.aggregator.horn.bean;

import android.support.annotation.Keep;

@Keep
public class LoginConfigBean {
    public int useCacheUserInfoDegrade;

    public LoginConfigBean() {
        useCacheUserInfoDegrade = 0;
    }
}
