/*
 * Gives the screens static getters over a ThemeConfig. Each getter resolves the config again, so a
 * theme installed later takes effect on the next call. Several getters share one config value. The
 * theme color also serves as the primary, action bar background and both privacy link colors. The
 * title color serves as both the action bar title and the right text color.
 */
package com.meituan.epassport.base.theme;

import android.content.res.ColorStateList;
import android.view.View;

import com.meituan.epassport.base.EPassportSdkManager;

import java.util.Map;

/**
 * The screens' view of the theme installed with EPassportSdkManager.install; before install it
 * answers the builder's defaults.
 */
public class ThemeColors {
    /**
     * Built at most once, on the first read before install. It stays cached after install, but the
     * installed config is returned ahead of it.
     */
    private static ThemeConfig defaults;

    private static ThemeConfig config() {
        ThemeConfig config = EPassportSdkManager.getThemeConfig();
        if (config != null) {
            return config;
        }
        if (defaults == null) {
            // Built from the SDK's stored context, as it stands at the first read before install.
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
        // Same value as isRememberPassword, the theme's policy-checked flag.
        return isRememberPassword();
    }

    public static boolean isRememberPassword() {
        return config().isPolicyChecked();
    }

    public static boolean isShowRegister() {
        // Reads the theme's show-tabs flag.
        return config().isShowTabs();
    }

    public static boolean isVoiceLoginEnabled() {
        // Reads the theme's show-default-button flag.
        return config().isShowDefaultButton();
    }

    public static Map<String, View.OnClickListener> getPrivacyLinks() {
        // Returns the config's own map, not a copy.
        return config().getOnClickListeners();
    }

    public static Map<String, View.OnClickListener> getSecondaryPrivacyLinks() {
        return config().getSecondaryOnClickListeners();
    }

    public static String getPrivacySeparator() {
        return config().getSeparator();
    }

    public static String getSecondaryPrivacySeparator() {
        // Reads the theme's subtitle field as the separator of the second link group.
        return config().getSubtitle();
    }

    public static int getPrivacyLinkColor() {
        return config().getThemeColor();
    }

    public static int getSecondaryPrivacyLinkColor() {
        return config().getThemeColor();
    }

    public static ColorStateList getCountdownTextColor() {
        // A ColorStateList, so the countdown text can take a different color per view state, e.g.
        // while disabled.
        return config().getCaptchaColor();
    }

    /**
     * Text the account-manager screens show as their tips; null (the screen's own text) unless
     * the host sets the builder's hint.
     */
    public static String getManageTips() {
        return config().getHint();
    }

    /**
     * The theme has no switch for the "forgot old password" link or the "phone out of service"
     * entry, so both show.
     */
    public static boolean isShowForgetText() {
        return true;
    }

    public static boolean isPhoneInactiveEnabled() {
        // Always true, so shouldShowInactiveEntry is always true as well.
        return true;
    }

    public static boolean shouldShowInactiveEntry() {
        return isPhoneInactiveEnabled();
    }
}
