/*
 * Writes the SDK's log lines to Android's log under one fixed tag. Caller-given tags become a
 * prefix of the message, and the login and SMS helpers are fixed messages built on the same calls.
 */
package com.meituan.epassport.base.utils;

import android.util.Log;

/**
 * The SDK's log: messages and the steps of a login (type 1 account, 2 mobile).
 */
public class LogUtils2 {
    private static final String TAG = "epassport";

    public static void log(String tag, String message) {
        // Info level; the caller's tag is folded into the text, so log("sms", "sent") prints "sms:
        // sent" under the fixed tag.
        Log.i(TAG, tag + ": " + message);
    }

    public static void log(String tag, Throwable e) {
        // Here the caller's tag is the whole message, and the throwable's stack trace follows at
        // warning level.
        Log.w(TAG, tag, e);
    }

    public static void logError(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void loginStart(int loginType) {
        // The login type is appended as a number, so loginStart(2) logs "login: start 2".
        log("login", "start " + loginType);
    }

    public static void loginSuccess(int loginType) {
        log("login", "success " + loginType);
    }

    public static void loginFailure(int loginType, Throwable e) {
        // Failures log at warning level with the throwable and skip the "login: " prefix that
        // start and success use.
        Log.w(TAG, "login failure " + loginType, e);
    }

    public static void sendSmsSuccess() {
        log("sms", "sent");
    }

    public static void sendSmsFailure(Throwable e) {
        Log.w(TAG, "sms failure", e);
    }
}
