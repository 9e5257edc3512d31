/*
 * Stand-in for the activity-launch hook library. On a phone it swaps the process's Instrumentation so that
 * every activity launch runs through the added MTInstrumentation links. Under Robolectric, the host's part
 * (what ActivityThread does when it launches an activity) is newActivity below: the start class and the tests
 * call it to create each activity they launch. Errors of a link go to the OnErrorListener.
 */
package com.sankuai.meituan.arbiter.hook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ArbiterHook {
    public interface OnErrorListener {
        void onError(Context context, String className, Throwable throwable, Bundle options);
    }

    private static final List<MTInstrumentation> links = new ArrayList<>();
    private static Context context;
    private static boolean injected;
    private static boolean debug;
    private static OnErrorListener errorListener;

    public static synchronized void injectInstrumentationHook(Context ctx) {
        context = ctx;
        injected = true;
    }

    public static synchronized void addMTInstrumentation(MTInstrumentation instrumentation) {
        if (instrumentation == null || links.contains(instrumentation)) {
            return;
        }
        if (!links.isEmpty()) {
            links.get(links.size() - 1).next = instrumentation;
        }
        links.add(instrumentation);
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Creates the activity for a launch of className with intent, through the hooks when they are injected.
     */
    public static Activity newActivity(ClassLoader cl, String className, Intent intent) throws Exception {
        MTInstrumentation first;
        synchronized (ArbiterHook.class) {
            first = injected && !links.isEmpty() ? links.get(0) : null;
        }
        if (first == null) {
            return (Activity) cl.loadClass(className).newInstance();
        }
        try {
            return first.newActivity(cl, className, intent);
        } catch (Exception e) {
            if (debug) {
                Log.e("ArbiterHook", "newActivity " + className, e);
            }
            if (errorListener != null) {
                errorListener.onError(context, className, e, intent == null ? null : intent.getExtras());
            }
            throw e;
        }
    }
}
