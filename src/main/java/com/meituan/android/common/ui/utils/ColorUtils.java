package com.meituan.android.common.ui.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtils {
    /**
     * The color of a "#RRGGBB" / "#AARRGGBB" text, or defaultColor when it is empty or not a color.
     */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
