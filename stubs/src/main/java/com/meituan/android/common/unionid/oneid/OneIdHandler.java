/*
 * Stand-in for the union-id SDK's handler: registers an activity lifecycle callback that only counts the
 * activities created (the SDK would refresh its id on them); no id server exists.
 */
package com.meituan.android.common.unionid.oneid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class OneIdHandler {
    private static OneIdHandler instance;
    public int activitiesSeen;
    private boolean registered;

    public static synchronized OneIdHandler getInstance(Context context) {
        if (instance == null) {
            instance = new OneIdHandler();
        }
        return instance;
    }

    public synchronized void registerActivityLifecycleCallback(Application app, boolean enable) {
        if (!enable || registered) {
            return;
        }
        registered = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activitiesSeen++;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
