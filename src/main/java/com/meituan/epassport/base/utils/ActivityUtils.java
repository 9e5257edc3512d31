/*
 * Decides whether an activity may still be used for UI. Every public check delegates to isInvalid,
 * and isActivityAlive returns its negation, so the different names give only these two answers.
 */
package com.meituan.epassport.base.utils;

import android.app.Activity;

/**
 * Whether an activity can still show anything.
 */
public class ActivityUtils {
    /**
     * true for null, finishing or destroyed activities.
     */
    public static boolean isInvalid(Activity activity) {
        // The null test comes first so the short-circuit avoids calling methods on null;
        // isDestroyed needs API level 17 or newer.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isActivityFinished(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isActivityFinishing(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isFinishing(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isActivityAlive(Activity activity) {
        return !isInvalid(activity);
    }
}
