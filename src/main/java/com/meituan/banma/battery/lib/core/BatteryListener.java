/*
 * Callback base for the battery monitor; subclasses override what they need, since the defaults
 * report nothing, log nothing and stay enabled.
 */
package com.meituan.banma.battery.lib.core;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public abstract class BatteryListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void reportValue(String type, HashMap<String, String> callbackMap, float value) {
    }

    public boolean isEnabled() {
        return true;
    }

    public void logMessage(String tag, String message) {
    }
}
