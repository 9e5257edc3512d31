/*
 * The fields are public and mutable, and each getter treats a sentinel as unset: null for userId,
 * token, deviceId, language and locale; null or empty for email, phone, countryCode and timezone;
 * -1 for tenantId and sourceType. Biz line, partner key, debug flag, channel, uuid and app version
 * code are always read from the wrapped config. setEmail and setPhone only write the local fields,
 * so passing null or an empty string makes the getter return the fallback's value again.
 */
package com.meituan.epassport.base;

import android.text.TextUtils;

/**
 * 优先返回本地设置的值, 未设置时回退到被包装的配置
 */
public class FallbackConfig implements ContactSetter, SSOEnvConfig {

    /**
     * Must be non-null whenever any field is unset, because the getters call it without a check.
     */
    public SSOEnvConfig fallback;

    public String userId;

    public String token;

    /**
     * -1 means unset; any other value, including 0, overrides the fallback's tenant id.
     */
    public int tenantId = -1;

    public String email;

    public String phone;

    public String countryCode;

    public int sourceType = -1;

    public boolean enabled = false;

    public String deviceId;

    public String language;

    public String locale;

    public String timezone;

    public FallbackConfig(SSOEnvConfig fallback) {
        this.fallback = fallback;
    }

    @Override
    public String getUserId() {
        if (userId != null) {
            return userId;
        } else {
            return fallback.getUserId();
        }
    }

    @Override
    public String getToken() {
        if (token != null) {
            return token;
        } else {
            return fallback.getToken();
        }
    }

    @Override
    public int getTenantId() {
        if (tenantId != -1) {
            return tenantId;
        } else {
            return fallback.getTenantId();
        }
    }

    @Override
    public String getEmail() {
        // Unlike userId and token, which defer only on null, an empty local email also defers
        // here.
        if (!TextUtils.isEmpty(email)) {
            return email;
        } else {
            return fallback.getEmail();
        }
    }

    @Override
    public String getPhone() {
        if (!TextUtils.isEmpty(phone)) {
            return phone;
        } else {
            return fallback.getPhone();
        }
    }

    @Override
    public String getCountryCode() {
        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode;
        } else {
            return fallback.getCountryCode();
        }
    }

    @Override
    public int getSourceType() {
        if (sourceType != -1) {
            return sourceType;
        } else {
            return fallback.getSourceType();
        }
    }

    @Override
    public boolean isEnabled() {
        // A local true is returned as is; false, the default, counts as unset and defers to
        // fallback.isEnabled().
        if (enabled) {
            return enabled;
        } else {
            return fallback.isEnabled();
        }
    }

    @Override
    public String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        } else {
            return fallback.getDeviceId();
        }
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getLanguage() {
        // Only null defers, so a local empty string is returned as is; when deferring, a null or
        // empty fallback value becomes "zh-Hans".
        if (language != null) {
            return language;
        } else {
            return TextUtils.isEmpty(fallback.getLanguage()) ? "zh-Hans" : fallback.getLanguage();
        }
    }

    @Override
    public String getLocale() {
        if (locale != null) {
            // Same rule as getLanguage: only null defers, and an empty fallback value yields
            // "zh-Hans".
            return locale;
        } else {
            return TextUtils.isEmpty(fallback.getLocale()) ? "zh-Hans" : fallback.getLocale();
        }
    }

    @Override
    public String getTimezone() {
        if (!TextUtils.isEmpty(timezone)) {
            return timezone;
        } else {
            return fallback.getTimezone();
        }
    }

    @Override
    public String getBizLine() {
        return fallback.getBizLine();
    }

    @Override
    public String getPartnerKey() {
        return fallback.getPartnerKey();
    }

    @Override
    public boolean isDebug() {
        return fallback.isDebug();
    }

    @Override
    public String getChannel() {
        return fallback.getChannel();
    }

    @Override
    public String getUuid() {
        return fallback.getUuid();
    }

    @Override
    public int getAppVersionCode() {
        return fallback.getAppVersionCode();
    }
}
