// Stand-in for the MSI container's init entry (com.meituan.msi.a): keeps the app-info provider and
// the app's location source factory, and tracks the activity in front (h) for APIs that need one.
package com.meituan.msi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.meituan.msi.location.d;

import java.lang.ref.WeakReference;

public class a {
    private static volatile com.meituan.msi.provider.d appInfoProvider;
    private static volatile d locationLoaderCreator;
    private static volatile WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static boolean tracking;

    public static synchronized void a(Context context, com.meituan.msi.provider.d provider) {
        appInfoProvider = provider;
        AppContextHolder.setContext(context);
        if (!tracking && context != null && context.getApplicationContext() instanceof Application) {
            tracking = true;
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    topActivity = new WeakReference<>(activity);
                }

                public void onActivityStarted(Activity activity) {
                }

                public void onActivityResumed(Activity activity) {
                    topActivity = new WeakReference<>(activity);
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                public void onActivityDestroyed(Activity activity) {
                    if (topActivity.get() == activity) {
                        topActivity = new WeakReference<>(null);
                    }
                }
            });
        }
    }

    public static void a(d creator) {
        locationLoaderCreator = creator;
    }

    public static Activity h() {
        return topActivity.get();
    }
}
