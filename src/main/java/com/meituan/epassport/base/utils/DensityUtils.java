/*
 * Converts density-independent pixels to pixels and reads the screen width, both from the
 * context's display metrics.
 */
package com.meituan.epassport.base.utils;

import android.content.Context;

/**
 * dp to pixels and the screen's width.
 */
public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
