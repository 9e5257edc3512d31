/*
 * Declares accessors for an app key string and an integer app id.
 */
package com.meituan.epassport.base.sso;

public interface SSOConfig {
    String getAppKey();

    int getAppId();
}
