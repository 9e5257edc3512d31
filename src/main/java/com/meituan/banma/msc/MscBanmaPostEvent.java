/*
 * Turns MSI events into CSI calls: register subscribes BanmaPostEventListener.INSTANCE to the
 * banmaPostEvent event on the knb channel, the listener calls postEvent, and handleEvent reads the
 * action and data fields of the JSON payload and passes them to CsiApi.postEvent.
 */
package com.meituan.banma.msc;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.banma.csi.CsiApi;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.msi.MsiEventBridge;

public class MscBanmaPostEvent {
    public static boolean registered = false;

    public static void register() {
        // The flag is set only after a subscribe. When config disables the feature, register
        // returns without setting it, so a later call checks config again.
        if (registered) {
            return;
        }

        if (!MscConfig.INSTANCE.isPostEventEnabled()) {
            return;
        }

        NativeLogger.log("MscBanmaPostEvent", "registerBmMSCEvent.");
        MsiEventBridge.subscribe("banmaPostEvent", "knb", BanmaPostEventListener.INSTANCE);
        registered = true;
    }

    private static void handleEvent(String eventName, String channel, JsonObject data, String msg) {
        // Payloads with no action field or an empty action string are dropped.
        if (data == null || data.get("action") == null || TextUtils.isEmpty(data.get("action").getAsString())) {
            return;
        }

        String methodName = data.get("action").getAsString();
        // A JSON string such as "abc" passes as abc, an object such as {"a":1} becomes its JSON
        // text {"a":1}, and a missing or JSON null data field becomes an empty string.
        String dataCsiParam = data.get("data") == null || data.get("data").isJsonNull() ? "" : data.get("data").isJsonPrimitive() ? data.get("data").getAsString() : data.get("data").toString();
        CsiApi.postEvent(methodName, dataCsiParam);
        NativeLogger.log("MscBanmaPostEvent", "banmaPostEvent invoke, arguments action: " + methodName + ", dataCsiParam " + dataCsiParam);
    }

    public static void postEvent(String eventName, String channel, JsonObject data, String msg) {
        handleEvent(eventName, channel, data, msg);
    }
}
