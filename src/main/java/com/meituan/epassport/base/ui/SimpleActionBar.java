/*
 * Applies the theme's background, title and right-text colors to a PassportActionBar in every
 * constructor; setupNavigation adds a back button that closes the hosting activity.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.epassport.base.AppResources;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.utils.ViewUtils;

public class SimpleActionBar extends PassportActionBar {

    public SimpleActionBar(Context context) {
        super(context);
        init();
    }

    public SimpleActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBarBackgroundColor(ThemeColors.getActionBarBackgroundColor());
        setTitleTextColor(ThemeColors.getActionBarTitleColor());
        setRightTextColor(ThemeColors.getActionBarRightTextColor());
    }


    public void setupNavigation() {
        // The theme's back icon is tried first; if it resolves to null, the bundled epassport_back
        // drawable is used instead.
        Drawable leftIcon = ContextCompat.getDrawable(getContext(), ThemeColors.getBackIconResource());

        if (leftIcon == null) {
            leftIcon = ContextCompat.getDrawable(getContext(), AppResources.DrawableRes2.epassport_back);
        }
        this.setLeftIcon(leftIcon);
        this.setLeftClickListener(SimpleActionBar::finishHostActivity);
    }


    /**
     * Finishes the activity found from the clicked view; if ViewUtils returns null, the click does
     * nothing.
     */
    private static void finishHostActivity(View v) {
        FragmentActivity activity = ViewUtils.getActivity(v);
        if (activity != null) {
            activity.finish();
        }
    }
}
