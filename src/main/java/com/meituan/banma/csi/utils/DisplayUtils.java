package com.meituan.banma.csi.utils;

import android.content.res.Resources;

import com.meituan.banma.base.common.ui.UiDimens;

/**
 * Screen size and density conversions with the system display metrics.
 */
public class DisplayUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dp) {
        return UiDimens.dp2px(dp);
    }
}
