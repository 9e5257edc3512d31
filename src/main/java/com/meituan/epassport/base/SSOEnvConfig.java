package com.meituan.epassport.base;

/**
 * What the host app tells the SDK about itself and the signed-in user; every item has a plain
 * default, so a host answers only what it knows.
 */
public interface SSOEnvConfig {
    default String getUserId() {
        return null;
    }

    default String getToken() {
        return null;
    }

    default int getTenantId() {
        return 0;
    }

    default String getEmail() {
        return null;
    }

    default String getPhone() {
        return null;
    }

    default String getCountryCode() {
        return null;
    }

    default int getSourceType() {
        return 0;
    }

    default boolean isEnabled() {
        return true;
    }

    default String getDeviceId() {
        return null;
    }

    default String getLanguage() {
        return null;
    }

    default String getLocale() {
        return null;
    }

    default String getTimezone() {
        return null;
    }

    default String getBizLine() {
        return null;
    }

    default String getPartnerKey() {
        return null;
    }

    default boolean isDebug() {
        return false;
    }

    default String getChannel() {
        return null;
    }

    default String getUuid() {
        return null;
    }

    default int getAppVersionCode() {
        return 0;
    }

    default String getAppKey() {
        return null;
    }

    default String getAppId() {
        return null;
    }

    default String getOrgId() {
        return null;
    }

    /**
     * The business line a login is for (for example 3 merchant, 32 Qingyun).
     */
    default int getPartType() {
        return 0;
    }

    default boolean isRetryMessageEnabled() {
        return false;
    }
}
