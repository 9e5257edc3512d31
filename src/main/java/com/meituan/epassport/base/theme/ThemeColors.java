package com.meituan.epassport.base.theme;

import android.view.View;

import com.meituan.epassport.base.EPassportSdkManager;

import java.util.Map;

/**
 * The screens' view of the theme installed with EPassportSdkManager.install; before install it
 * answers the builder's defaults.
 */
public class ThemeColors {
    private static ThemeConfig defaults;

    private static ThemeConfig config() {
        ThemeConfig config = EPassportSdkManager.getThemeConfig();
        if (config != null) {
            return config;
        }
        if (defaults == null) {
            defaults = new ThemeConfig.ThemeConfigBuilder(EPassportSdkManager.getContext()).build();
        }
        return defaults;
    }

    public static int getThemeColor() {
        return config().getThemeColor();
    }

    public static int getPrimaryColor() {
        return config().getThemeColor();
    }

    public static int getTextColor() {
        return config().getTextColor();
    }

    public static int getButtonBackground() {
        return config().getDefaultButtonBg();
    }

    public static int getButtonBackgroundRes() {
        return config().getDefaultButtonBg();
    }

    public static int getCheckBoxBackground() {
        return config().getPrivacyBtnBg();
    }

    public static int getPrivacyCheckBoxBackground() {
        return config().getPrivacyBtnBg();
    }

    public static int getActionBarBackgroundColor() {
        return config().getThemeColor();
    }

    public static int getActionBarTitleColor() {
        return config().getTitleColor();
    }

    public static int getActionBarRightTextColor() {
        return config().getTitleColor();
    }

    public static int getBackIconResource() {
        return config().getBackIcon();
    }

    public static LoginMode getLoginType() {
        return config().getLoginMode();
    }

    public static boolean getLoginOption() {
        return isRememberPassword();
    }

    public static boolean isRememberPassword() {
        return config().isPolicyChecked();
    }

    public static boolean isShowRegister() {
        return config().isShowTabs();
    }

    public static boolean isVoiceLoginEnabled() {
        return config().isShowDefaultButton();
    }

    public static Map<String, View.OnClickListener> getPrivacyLinks() {
        return config().getOnClickListeners();
    }

    public static Map<String, View.OnClickListener> getSecondaryPrivacyLinks() {
        return config().getSecondaryOnClickListeners();
    }

    public static String getPrivacySeparator() {
        return config().getSeparator();
    }

    public static String getSecondaryPrivacySeparator() {
        return config().getSubtitle();
    }

    public static int getPrivacyLinkColor() {
        return config().getThemeColor();
    }

    public static int getSecondaryPrivacyLinkColor() {
        return config().getThemeColor();
    }
}
