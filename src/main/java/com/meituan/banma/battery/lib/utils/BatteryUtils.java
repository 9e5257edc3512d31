/*
 * Reads battery and screen state from Android system services, and forwards logs and metric values
 * to the listener held by the BatteryMonitor singleton. getBatteryInfo turns the sticky battery
 * broadcast into a BatteryInfoBean. fillBatteryInfo flattens that bean, plus the device model and
 * brand, into a string map for reporting. Each reader catches its own exceptions, sends them
 * through log, and returns a fallback (null, false or 0) instead of throwing.
 */
package com.meituan.banma.battery.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.BatteryManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.Display;

import com.meituan.banma.battery.lib.bean.BatteryInfoBean;
import com.meituan.banma.battery.lib.core.BatteryListener;
import com.meituan.banma.battery.lib.core.BatteryMonitor;

import java.util.HashMap;

public class BatteryUtils {

    /**
     * 获取电池信息
     */
    @Nullable
    public static BatteryInfoBean getBatteryInfo(Context context) {
        BatteryInfoBean batteryInfoBean = null;
        try {
            // Passing a null receiver registers nothing; it only returns the last sticky
            // ACTION_BATTERY_CHANGED intent, or null if none exists, in which case the method
            // returns null.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent == null) {
                return null;
            }
            batteryInfoBean = new BatteryInfoBean();
            batteryInfoBean.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 1);
            batteryInfoBean.health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 1);
            // Scaled to a percentage with integer division, so fractions are truncated; for
            // example, level 45 of scale 50 gives 45*100/50 = 90.
            batteryInfoBean.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            batteryInfoBean.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            batteryInfoBean.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            // The extra is in tenths of a degree Celsius, so 325 becomes 32.5; a missing extra
            // yields -0.1.
            batteryInfoBean.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10.0;
            batteryInfoBean.technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            // Any nonzero plug source counts as charging; a missing extra defaults to 0 and so
            // reads as false.
            batteryInfoBean.charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        } catch (Exception e) {
            log("BatteryMonitor", e);
        }
        return batteryInfoBean;
    }

    // 判断屏幕是否开启
    public static boolean isScreenOn(Context context) {
        try {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Display[] displays = dm.getDisplays();
            for (Display display : displays) {
                // 如果有一个屏幕状态不是STATE_OFF，那么我们都认为没有息屏
                if (display.getState() != Display.STATE_OFF) {
                    return true;
                }
            }
        } catch (Exception e) {
            log("Utils", e);
        }
        // Also reached when there are no displays or the lookup threw, so failures read as screen
        // off.
        return false;
    }

    public static void log(String tag, Object msg) {
        // Messages are dropped while no listener is set; appending an empty string turns a null
        // msg or an exception into its string form.
        BatteryListener listener = BatteryMonitor.getInstance().getListener();
        if (listener != null) {
            listener.logMessage(tag, msg + "");
        }
    }

    public static void reportEvent(String eventName, HashMap<String, String> options, float value) {
        BatteryListener listener = BatteryMonitor.getInstance().getListener();
        if (listener != null) {
            listener.reportValue(eventName, options, value);
        }
    }

    /**
     * 获取电池当前电流, a positive value means current is flowing in
     */
    public static int getCurrentNow(Context context) {
        int current = 0;
        try {
            BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // On any failure the method returns 0, which callers cannot tell apart from a real
            // zero reading.
            current = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
        } catch (Exception e) {
            log("Utils", e);
        }
        return current;
    }

    /**
     * 填充电池信息
     */
    public static HashMap<String, String> fillBatteryInfo(Context context, HashMap<String, String> params) {
        // The given map is filled in place and returned, so callers may pass null to get a fresh
        // one.
        if (params == null) {
            params = new HashMap<>();
        }
        if (context != null) {
            BatteryInfoBean batteryInfoBean = getBatteryInfo(context);
            if (batteryInfoBean != null) {
                params.put("status", String.valueOf(batteryInfoBean.status));
                params.put("health", String.valueOf(batteryInfoBean.health));
                params.put("voltage", String.valueOf(batteryInfoBean.voltage));
                params.put("temperature", String.valueOf(batteryInfoBean.temperature));
                params.put("technology", batteryInfoBean.technology);
                params.put("plugged", String.valueOf(batteryInfoBean.plugged));
                params.put("charging", String.valueOf(batteryInfoBean.charging));
                // 电池百分比
                params.put("level", String.valueOf(batteryInfoBean.level));
            }
        }
        // Model and brand are added even when context is null or no battery intent is available.
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);
        return params;
    }
}
