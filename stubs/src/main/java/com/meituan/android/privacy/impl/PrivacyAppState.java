/*
 * Stand-in for the privacy SDK's app-state hook: keeps whether the app is in the foreground, which the SDK
 * uses to judge background access to sensitive APIs.
 */
package com.meituan.android.privacy.impl;

public class PrivacyAppState {
    public static volatile boolean foreground;

    public static void onForeground() {
        foreground = true;
    }

    public static void onBackground() {
        foreground = false;
    }
}
