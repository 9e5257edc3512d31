/*
 * Action bar that colors its background, title and right text from ThemeColors in every
 * constructor, unless a patch redirect takes the call. setupAvatar adds a left icon. A click on
 * that icon goes through ActionBarClickListener and dispatchNavigationClick to onNavigationClick.
 * There, back is pressed only when the bar's context is a HookEPassportBindPhoneActivity; in any
 * other context the click does nothing.
 */
package com.ellenia.aggregator.login.hook;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ellenia.aggregator.R;
import com.meituan.epassport.base.ui.PassportActionBar;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HookSimpleActionBar extends PassportActionBar {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HookSimpleActionBar(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 15286021)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 15286021);
        } else {
            // Runs only after the superclass constructor has returned, so the colors are set on a
            // fully constructed bar; all three constructors follow this same order.
            applyTheme();
        }
    }

    public HookSimpleActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 4666395)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 4666395);
        } else {
            applyTheme();
        }
    }

    public HookSimpleActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 13489756)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 13489756);
        } else {
            applyTheme();
        }
    }

    private void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9836754)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9836754);
        } else {
            // The three colors are read from ThemeColors at construction time only; later theme
            // changes do not reach a bar that already exists.
            setBarBackgroundColor(ThemeColors.getActionBarBackgroundColor());
            setTitleColor(ThemeColors.getActionBarTitleColor());
            setRightTextColor(ThemeColors.getActionBarRightTextColor());
        }
    }

    public void setupAvatar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14901733)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14901733);
        } else {
            setLeftIcon(ContextCompat.getDrawable(getContext(), R.mipmap.user_nomal));
            // The listener keeps this bar and reaches the private onNavigationClick through the
            // static dispatchNavigationClick, because a separate top-level class cannot call the
            // private method directly.
            setLeftClickListener(new ActionBarClickListener(this));
        }
    }

    private void onNavigationClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 13815410)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 13815410);
            return;
        }
        Context context = getContext();
        // The bar's context decides the outcome: only a bind-phone activity host gets
        // onBackPressed, and clicks under any other context are ignored.
        if (context instanceof HookEPassportBindPhoneActivity) {
            ((HookEPassportBindPhoneActivity) context).onBackPressed();
        }
    }

    /**
     * Static bridge that gives ActionBarClickListener access to the private handler; a null bar
     * throws NullPointerException.
     */
    public static void dispatchNavigationClick(HookSimpleActionBar bar, View view) {
        bar.onNavigationClick(view);
    }
}
