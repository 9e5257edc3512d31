/*
 * Helpers for UI code that holds a Context. getActivity unwraps ContextWrapper layers until it
 * reaches an Activity, and isActivityAlive tells whether an activity can still be used.
 */
package com.ellenia.aggregator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Activity 工具：从 Context 找到所在 Activity，判断 Activity 是否仍可用
 */
public class ActivityUtils {

    /**
     * @return context 本身或其包装链中的 Activity，没有时返回 null
     */
    public static Activity getActivity(Context context) {
        Context current = context;
        while (current != null) {
            // Checked before the wrapper test, since an Activity is itself a ContextWrapper.
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (!(current instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            // A wrapper that returns itself as its base would otherwise make this loop spin
            // forever.
            if (base == current) {
                return null;
            }
            current = base;
        }
        // Reached only when a null context was passed in or a wrapper's base context was null.
        return null;
    }

    public static boolean isActivityAlive(Activity activity) {
        // True only for a non-null activity that is neither finishing nor destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
