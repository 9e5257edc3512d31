package com.meituan.banma.csi.utils;

import android.app.Activity;

import com.meituan.banma.csi.CsiStateFacade;

/**
 * Describes the page the user is on, for crash and event reports.
 */
public class PageUtils {
    public static String getCurrentPageDescription() {
        Activity activity = CsiStateFacade.getCurActivity();
        if (activity == null) {
            activity = CsiStateFacade.getTopActivity();
        }
        return activity == null ? "" : activity.getClass().getName();
    }
}
