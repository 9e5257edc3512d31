/*
 * Holds a toast's arguments so showing it can be deferred, for instance by posting this to a
 * Handler; run passes them unchanged to ToastUtils.showToastPositioned on whichever thread
 * executes it.
 */
package com.ellenia.aggregator.utils;

import android.content.Context;

/**
 * 在主线程显示 Toast
 */
public class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final boolean isShort;
    public final int gravity;

    public ToastRunnable(Context context, String message, boolean isShort, int gravity) {
        this.context = context;
        this.message = message;
        this.isShort = isShort;
        this.gravity = gravity;
    }

    @Override
    public void run() {
        ToastUtils.showToastPositioned(context, message, isShort, gravity);
    }
}
