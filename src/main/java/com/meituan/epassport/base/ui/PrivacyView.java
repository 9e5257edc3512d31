/*
 * Shows a privacy-policy consent row made of a checkbox, a line of clickable policy names and an
 * error message, and reports through StateObservable whether the action it guards may proceed.
 * init reads the page type, picks the theme's primary or secondary link map and builds the text;
 * setDynamicPrivacyText swaps the map and rebuilds the text. Each checkbox toggle shows or hides
 * the error and pushes the new state to the single listener registered by observe.
 */
package com.meituan.epassport.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.base.AppResources;
import com.meituan.epassport.base.staterx.ButtonState;
import com.meituan.epassport.base.staterx.StateListener;
import com.meituan.epassport.base.staterx.StateObservable;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.I18nUtils;

import java.util.Map;

/**
 * 隐私政策view
 * 根据页面类型，动态生成隐私政策勾选文本
 */
public class PrivacyView extends LinearLayout implements StateObservable {

    /**
     * 页面类型，取自 ep_pageName 属性
     */
    public int pageType = -1;
    public TextView checkText;
    public TextView errorMessage;
    public CheckBox checkBox;
    public StateListener stateListener;
    //动态隐私政策动态链接。
    public Map<String, View.OnClickListener> privacyLinks;


    public PrivacyView(Context context) {
        super(context);
        init(context, null);
    }


    public PrivacyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PrivacyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The page type must be read before the link map is chosen, because value 1 selects the
     * secondary links, separator and color; without attributes pageType stays -1 and the primary
     * set is used. The layout is inflated into this view, so the findViewById calls only work
     * after the inflate.
     */
    private void init(Context context, @Nullable final AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableAttrs.PrivacyView);
            pageType = typedArray.getInt(AppResources.StyleableAttrs.PrivacyView_ep_pageName, 0);
            typedArray.recycle();
        }
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.epassport_privacy_view, this);
        checkBox = findViewById(AppResources.IdRes2.cb_privacy_check);
        checkText = findViewById(AppResources.IdRes2.tv_privacy_check_text);
        errorMessage = findViewById(AppResources.IdRes2.tv_privacy_error_msg);
        checkBox.setBackgroundResource(ThemeColors.getPrivacyCheckBoxBackground());
        checkBox.setOnCheckedChangeListener(this::onCheckChanged);
        privacyLinks = pageType == 1 ? ThemeColors.getSecondaryPrivacyLinks() : ThemeColors.getPrivacyLinks();
        errorMessage.setText(I18nUtils.getString("ep_sdk_agree_privacy_policy_required", "请先确认同意隐私政策"));
        updatePrivacyText();
    }

    /**
     * Unchecked shows the error message and checked hides it; the listener then gets the state
     * recomputed by getState.
     */
    void onCheckChanged(CompoundButton buttonView,
                        boolean isChecked) {
        int hint = isChecked ? View.GONE : View.VISIBLE;
        errorMessage.setVisibility(hint);
        if (null != stateListener) {
            stateListener.onStateChanged(getState());
        }
    }


    /**
     * 根据隐私政策链接，更新隐私政策文本
     */
    private void updatePrivacyText() {
        // A null or empty map hides the whole row, which also makes getState report ENABLED
        // whatever the checkbox says.
        if (null != privacyLinks && privacyLinks.size() > 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // index counts every entry, including skipped ones, and is compared with the map size
            // to tell whether a separator follows the current name.
            int index = 0;
            for (Map.Entry<String, View.OnClickListener> entry : privacyLinks.entrySet()) {
                index++;
                String name = entry.getKey();
                final View.OnClickListener listener = entry.getValue();
                if (!TextUtils.isEmpty(name) && null != listener) {
                    if (index == 1) {
                        spannableStringBuilder.append(I18nUtils.getString("ep_sdk_i_have_read_and_agree", "我已阅读并同意 "));
                    }
                    int beforeLength = spannableStringBuilder.length();
                    spannableStringBuilder.append(name);
                    if (index != privacyLinks.size()) {
                        spannableStringBuilder.append(pageType == 1 ? ThemeColors.getSecondaryPrivacySeparator() : ThemeColors.getPrivacySeparator());
                    }
                    // When a separator was appended, the span ends one character before the
                    // builder's end, so a one-character separator stays unlinked; for the last
                    // entry it ends at the name's end. Example: if 8 characters precede the name,
                    // "Terms" plus a one-character separator gives a span over offsets 8 to 13.
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Clicks are ignored when ActivityUtils reports the host Activity
                            // invalid; the view's context is cast to an Activity here.
                            if (ActivityUtils.isInvalid((Activity) getContext())) {
                                return;
                            }
                            listener.onClick(widget);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Only the link color is set; because the super call is skipped, the
                            // default underline is not applied.
                            ds.setColor(pageType == 1 ? ThemeColors.getSecondaryPrivacyLinkColor() : ThemeColors.getPrivacyLinkColor());
                        }
                    }, beforeLength, index != privacyLinks.size() ? spannableStringBuilder.length() - 1 : spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            if (privacyLinks.toString().length() > 0) {
                setVisibility(VISIBLE);
                checkText.setVisibility(View.VISIBLE);
                checkText.setMovementMethod(LinkMovementMethod.getInstance());
                checkText.setText(spannableStringBuilder);
            }

        } else {
            setVisibility(GONE);
        }
    }


    /**
     * Replaces the links chosen in init and rebuilds the text at once; the map's iteration order
     * decides the order of the names.
     */
    public void setDynamicPrivacyText(Map<String, View.OnClickListener> map) {
        privacyLinks = map;
        updatePrivacyText();
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    public ButtonState getState() {
        // A hidden row imposes no consent requirement, so the state is ENABLED regardless of the
        // checkbox.
        if (getVisibility() == GONE) {
            return ButtonState.ENABLED;
        }
        return checkBox.isChecked() ? ButtonState.ENABLED : ButtonState.DISABLED;
    }

    @Override
    public void observe(StateListener listener) {
        // Only one listener is kept, and a later call replaces it. The current state is delivered
        // immediately, so the observer starts in sync without waiting for a toggle.
        stateListener = listener;
        listener.onStateChanged(getState());
    }
}
