package com.sankuai.xm.imui.common.util;

import android.view.View;

/**
 * Stand-in for the XM IM SDK: sets the visibility of views that may be null.
 */
public class m {
    public static void a(int visibility, View... views) {
        ViewUtils.setVisibility(visibility, views);
    }
}
