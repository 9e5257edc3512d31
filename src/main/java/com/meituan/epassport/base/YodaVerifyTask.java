/*
 * Runnable that carries the activity, request params, API error, callback and request code, so
 * YodaErrorHandler can post it to its main-looper Handler. run forwards them unchanged to
 * runYodaVerify, which starts the confirm flow on whatever thread runs the task.
 */
package com.meituan.epassport.base;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.errorhandling.ApiException2;

import java.util.Map;

import rx.functions.Action1;

public class YodaVerifyTask implements Runnable {
    public final FragmentActivity activity;
    public final Map<String, String> params;
    public final ApiException2 error;
    public final Action1<Map<String, String>> callback;
    public final String message;

    public YodaVerifyTask(FragmentActivity activity, Map<String, String> params, ApiException2 error, Action1<Map<String, String>> callback, String message) {
        this.activity = activity;
        this.params = params;
        this.error = error;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        YodaErrorHandler.runYodaVerify(activity, params, error, callback, message);
    }
}
