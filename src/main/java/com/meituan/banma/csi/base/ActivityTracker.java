/*
 * Keeps one process-wide record of activities, fed by the Application lifecycle callbacks once
 * register has run. Created activities join a list of weak references that destroy prunes, while
 * resume and pause set and clear the current one. getCurrentContext prefers the current activity
 * and falls back to the topmost unfinished one. The tracker also hands out request codes and holds
 * one result callback per code until onActivityResult takes it out and runs it. The list, the
 * callback map and the code counter are guarded by the instance lock, but current is read and
 * written without it.
 */
package com.meituan.banma.csi.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Follows the process's activities: the resumed one, the one on top, and the callbacks waiting for
 * a page result, keyed by request code.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Receives the result code and data intent of a page opened with a code from getRequestCode.
     */
    public interface AvailableResultCallback {
        void onComplete(int resultCode, Intent intent);
    }

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Weak references in creation order, so the last entry is the newest. Cleared entries stay
     * until a later onActivityDestroyed sweeps them out.
     */
    private final List<WeakReference<Activity>> stack = new ArrayList<>();
    /**
     * Pending callbacks keyed by request code; putting a second callback under the same code
     * replaces the first.
     */
    private final SparseArray<AvailableResultCallback> resultCallbacks = new SparseArray<>();
    /**
     * Points at the resumed activity, and is null between that activity's pause and the next
     * resume.
     */
    private WeakReference<Activity> current;
    private int nextRequestCode = 0x6000;
    private boolean registered;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The registered flag makes repeat calls, with any application, add no second lifecycle
     * listener.
     */
    public synchronized void register(Application application) {
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public static String getResultString(Intent intent) {
        return intent == null ? null : intent.getStringExtra("result");
    }

    public Activity getCurActivity() {
        return current == null ? null : current.get();
    }

    /**
     * Walks from newest to oldest and returns the first activity that is still referenced and not
     * finishing; returns null when none qualifies.
     */
    public synchronized Activity getTopActivity() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public Context getCurrentContext() {
        Activity activity = getCurActivity();
        return activity != null ? activity : getTopActivity();
    }

    /**
     * Returns the counter's value before the increment, masked to its low 16 bits. For example,
     * the first two calls give 0x6000 and 0x6001, and a counter of 0x10000 gives 0 because the
     * mask drops the higher bits.
     */
    public synchronized int getRequestCode() {
        return nextRequestCode++ & 0xffff;
    }

    public synchronized void registerResultCallback(Activity activity, int requestCode, AvailableResultCallback callback) {
        resultCallbacks.put(requestCode, callback);
    }

    /**
     * Hands a page result to the callback registered for its request code; true when one was waiting.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        AvailableResultCallback callback;
        // Lookup and removal happen together under the lock, so each callback runs at most once.
        // The callback is then invoked after the lock is released.
        synchronized (this) {
            callback = resultCallbacks.get(requestCode);
            resultCallbacks.remove(requestCode);
        }
        if (callback == null) {
            return false;
        }
        callback.onComplete(resultCode, data);
        return true;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears current only while it still holds the paused activity, so a newer activity
        // recorded by a resume is left in place.
        if (getCurActivity() == activity) {
            current = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Walks backwards so a removal does not shift the entries still to visit. Entries whose
        // activity has been collected are dropped as well.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity each = stack.get(i).get();
            if (each == null || each == activity) {
                stack.remove(i);
            }
        }
    }
}
