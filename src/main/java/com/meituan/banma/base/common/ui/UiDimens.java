package com.meituan.banma.base.common.ui;

import android.content.res.Resources;

/**
 * Density conversions with the system display metrics.
 */
public class UiDimens {
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
