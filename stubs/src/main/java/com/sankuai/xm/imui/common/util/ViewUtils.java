package com.sankuai.xm.imui.common.util;

import android.view.View;

/**
 * Stand-in for the XM IM SDK: view helpers.
 */
public class ViewUtils {
    public static void setVisibility(int visibility, View[] views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
