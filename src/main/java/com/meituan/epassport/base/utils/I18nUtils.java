package com.meituan.epassport.base.utils;

/**
 * Localized texts by key. No translation table is installed, so a key gives its default text
 * (already formatted by the caller where it takes parameters).
 */
public class I18nUtils {
    public static String getString(String key, String defaultText) {
        return defaultText;
    }

    public static String getString(String key, Object params, String defaultText) {
        return defaultText;
    }
    public static String getText(String key, String defaultText) {
        return getString(key, defaultText);
    }

    public static String translate(String key, String defaultText) {
        return getString(key, defaultText);
    }

    public static String getI18nString(String key, String defaultText) {
        return getString(key, defaultText);
    }

    public static String getI18nText(String key, String defaultText) {
        return getString(key, defaultText);
    }

    public static String getI18nText(String key, Object params, String defaultText) {
        return getString(key, params, defaultText);
    }

    public static String formatText(String key, Object params, String defaultText) {
        return getString(key, params, defaultText);
    }
}
