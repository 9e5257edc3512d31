/*
 * Carries the colours, drawables, flags, texts and click listeners that style and drive the
 * passport screens. The nested builder fills defaults from Android resources when it is
 * constructed, lets callers override them, and build() copies every builder field into a new
 * ThemeConfig. Colour fields hold resolved colour ints while background and icon fields hold
 * drawable resource ids. The listener maps are handed over by reference, so a config and its
 * builder share them.
 */
package com.meituan.epassport.base.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.meituan.epassport.base.AppResources;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 主题配置
 * 可支持宿主调整主题配色
 */
public class ThemeConfig {
    /*主题色*/
    public int themeColor;
    /**
     * A ColorStateList rather than a single int, so the captcha control's colour can change with
     * view state such as enabled or pressed.
     */
    public ColorStateList captchaColor;
    /*点击事件*/
    public Map<String, View.OnClickListener> onClickListeners;
    /*文字颜色*/
    public int textColor;
    /*标题颜色*/
    public int titleColor;
    /**
     * Builder default is false.
     */
    public boolean agreementEnabled;
    /**
     * Builder default is false.
     */
    public boolean privacyChecked;
    /*展示不同的登录模式*/
    public LoginMode loginMode;
    /**
     * Builder default is "、".
     */
    public String separator;
    /*同意隐私被选中*/
    public boolean policyChecked;
    public boolean showDefaultButton;
    /*默认按钮背景*/
    public int defaultButtonBg;
    /**
     * Drawable resource id, taken from the builder's privacyButtonBg field.
     */
    public int privacyBtnBg;
    /*弹窗样式*/
    public int dialogStyle;
    /**
     * Drawable resource id; the default is the epassport_back drawable.
     */
    public int backIcon;
    /*用于记录列表点击后背景*/
    public int listItemSelectedBg;

    /**
     * Defaults to 0 unless setExtraInt is called.
     */
    public int extraInt;

    public String subtitle;

    /**
     * Defaults to null; the builder has no setter, so it is only set by assigning the builder's
     * public field.
     */
    public String hint;

    public String getSubtitle() {
        return subtitle;
    }

    public String getHint() {
        return hint;
    }

    public int getExtraInt() {
        return extraInt;
    }

    /**
     * Returns the live map shared with the builder, not a snapshot.
     */
    public Map<String, View.OnClickListener> getSecondaryOnClickListeners() {
        return secondaryOnClickListeners;
    }

    public Map<String, View.OnClickListener> secondaryOnClickListeners;

    /**
     * Resolved colour int, read through ContextCompat when the builder is created.
     */
    public int tabNormalColor;
    public boolean showTabs;


    /**
     * Copies each builder field one to one; the two listener maps are shared, so listeners added
     * to the same builder after build() also appear in this config.
     */
    public ThemeConfig(ThemeConfigBuilder builder) {
        this.themeColor = builder.themeColor;
        this.captchaColor = builder.captchaColor;
        this.showDefaultButton = builder.showDefaultButton;
        this.defaultButtonBg = builder.defaultButtonBg;
        this.loginMode = builder.loginMode;
        this.backIcon = builder.backIcon;
        this.listItemSelectedBg = builder.listItemSelectedBg;
        this.tabNormalColor = builder.tabNormalColor;
        this.showTabs = builder.showTabs;
        this.agreementEnabled = builder.agreementEnabled;
        this.privacyChecked = builder.privacyChecked;
        this.titleColor = builder.titleColor;
        this.textColor = builder.textColor;
        this.policyChecked = builder.policyChecked;
        this.privacyBtnBg = builder.privacyButtonBg;
        this.onClickListeners = builder.onClickListeners;
        this.dialogStyle = builder.dialogStyle;
        this.separator = builder.separator;
        this.secondaryOnClickListeners = builder.secondaryOnClickListeners;
        this.extraInt = builder.extraInt;
        this.subtitle = builder.subtitle;
        this.hint = builder.hint;
    }

    public boolean isShowDefaultButton() {
        return showDefaultButton;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTabNormalColor() {
        return tabNormalColor;
    }

    public boolean isShowTabs() {
        return showTabs;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public ColorStateList getCaptchaColor() {
        return captchaColor;
    }

    public int getListItemSelectedBg() {
        return listItemSelectedBg;
    }

    public int getDefaultButtonBg() {
        return defaultButtonBg;
    }

    public LoginMode getLoginMode() {
        return loginMode;
    }

    public int getBackIcon() {
        return backIcon;
    }

    public int getPrivacyBtnBg() {
        return privacyBtnBg;
    }

    public boolean isPolicyChecked() {
        return policyChecked;
    }

    public boolean isAgreementEnabled() {
        return agreementEnabled;
    }

    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    public Map<String, View.OnClickListener> getOnClickListeners() {
        return onClickListeners;
    }

    public int getDialogStyle() {
        return dialogStyle;
    }

    public String getSeparator() {
        return separator;
    }

    /**
     * Fields without a setter, such as textColor, titleColor or agreementEnabled, can still be
     * changed by assigning the public field before build().
     */
    public static class ThemeConfigBuilder {
        /*主题色*/
        public int themeColor;
        public ColorStateList captchaColor;
        /*点击事件*/
        public Map<String, View.OnClickListener> onClickListeners;
        public Map<String, View.OnClickListener> secondaryOnClickListeners;
        /*文字颜色*/
        public int textColor;
        /*标题颜色*/
        public int titleColor;
        public boolean agreementEnabled;
        public boolean privacyChecked;
        /*展示不同的登录模式*/
        public LoginMode loginMode;
        public String separator;
        /*同意隐私被选中*/
        public boolean policyChecked;
        public boolean showDefaultButton;
        /*默认按钮背景*/
        public int defaultButtonBg;
        public int privacyButtonBg;
        /*弹窗样式*/
        public int dialogStyle;
        public boolean showTabs;
        public int backIcon;
        /*用于记录列表点击后背景*/
        public int listItemSelectedBg;

        public int extraInt;

        public String subtitle;

        public String hint;


        public int tabNormalColor;

        /**
         * The Context is only used to resolve colours at this moment, so the config keeps those
         * values even if resources change later. Fields not set here, such as agreementEnabled,
         * dialogStyle, extraInt and hint, keep Java defaults (false, 0, null).
         */
        public ThemeConfigBuilder(Context context) {
            onClickListeners = new LinkedHashMap<>();
            secondaryOnClickListeners = new LinkedHashMap<>();
            themeColor = ContextCompat.getColor(context, AppResources.ColorRes.epassport_theme_color);
            captchaColor = ContextCompat.getColorStateList(context, AppResources.ColorRes.epassport_sign_up_color_get_captcha);
            showDefaultButton = true;
            defaultButtonBg = AppResources.DrawableRes2.epassport_default_btn_bg;
            loginMode = LoginMode.ACCOUNT_MOBILE;
            backIcon = AppResources.DrawableRes2.epassport_back;
            listItemSelectedBg = AppResources.DrawableRes2.epassport_list_item_selected;
            tabNormalColor = ContextCompat.getColor(context, AppResources.ColorRes.epassport_login_tab_normal);
            showTabs = true;
            titleColor = ContextCompat.getColor(context, AppResources.ColorRes.epassport_white);
            textColor = Color.BLACK;
            privacyButtonBg = AppResources.DrawableRes2.epassport_signup_privacy_btn;
            policyChecked = true;
            privacyChecked = false;
            separator = "、";
            subtitle = "、";
        }

        public ThemeConfigBuilder setShowTabs(boolean showTabs) {
            this.showTabs = showTabs;
            return this;
        }

        public ThemeConfigBuilder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public ThemeConfigBuilder setDefaultButtonBg(int defaultButtonBg) {
            this.defaultButtonBg = defaultButtonBg;
            return this;
        }

        public ThemeConfigBuilder setLoginMode(LoginMode loginMode) {
            this.loginMode = loginMode;
            return this;
        }

        public ThemeConfigBuilder setListItemSelectedBg(int listItemSelectedBg) {
            this.listItemSelectedBg = listItemSelectedBg;
            return this;
        }

        public ThemeConfigBuilder setPolicyChecked(boolean policyChecked) {
            this.policyChecked = policyChecked;
            return this;
        }

        /**
         * An empty or null key, or a null listener, is silently ignored. Re-adding an existing key
         * replaces its listener but keeps its original position in the LinkedHashMap: adding "a",
         * "b" and then "a" again iterates as a, b.
         */
        public ThemeConfigBuilder addOnClickListener(String key, View.OnClickListener value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                onClickListeners.put(key, value);
            }
            return this;
        }

        public ThemeConfigBuilder setDialogStyle(int dialogStyle) {
            this.dialogStyle = dialogStyle;
            return this;
        }

        /**
         * Same filtering and replace-on-duplicate rules as addOnClickListener, applied to the
         * secondary map.
         */
        public ThemeConfigBuilder addSecondaryOnClickListener(String key, View.OnClickListener value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                secondaryOnClickListeners.put(key, value);
            }
            return this;
        }

        public ThemeConfigBuilder setExtraInt(int extraInt) {
            this.extraInt = extraInt;
            return this;
        }

        /**
         * Can be called repeatedly; every config built from one builder shares that builder's two
         * listener maps.
         */
        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
