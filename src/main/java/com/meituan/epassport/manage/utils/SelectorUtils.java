package com.meituan.epassport.manage.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds the state-dependent colours and backgrounds of the step views: one value for the normal state,
 * one for the selected state and, where given, one for the activated state (which wins over selected).
 */
public class SelectorUtils {

    private static final int[] ACTIVATED = {android.R.attr.state_activated};
    private static final int[] SELECTED = {android.R.attr.state_selected};
    private static final int[] NORMAL = {};

    public static ColorStateList createColorStateList(int normal, int selected, int activated) {
        return new ColorStateList(new int[][]{ACTIVATED, SELECTED, NORMAL}, new int[]{activated, selected, normal});
    }

    public static Drawable createStateDrawable(Drawable normal, Drawable selected, Drawable activated) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(ACTIVATED, activated);
        drawable.addState(SELECTED, selected);
        drawable.addState(NORMAL, normal);
        return drawable;
    }

    public static Drawable createColorStateDrawable(int normal, int selected) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(SELECTED, new ColorDrawable(selected));
        drawable.addState(NORMAL, new ColorDrawable(normal));
        return drawable;
    }
}
