/*
 * Tracks battery drain while unplugged, and charging sessions, from battery-changed and power
 * connect or disconnect broadcasts. While unplugged it remembers the last level, when it was seen
 * and the screen-on counter at that moment. Each time the level falls by exactly one, it reports a
 * BATTERY_DROP event with the seconds elapsed and the screen-on seconds since the previous step.
 * Power connect records the time and level, and power disconnect reports a BATTERY_DISCONNECT
 * event with the charge duration. Any other change resets the baseline, so the next reading starts
 * a fresh count.
 */
package com.meituan.banma.battery.lib.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;

import com.meituan.banma.battery.lib.bean.BatteryInfoBean;
import com.meituan.banma.battery.lib.utils.BatteryUtils;
import com.meituan.banma.battery.lib.utils.ScreenOnTimer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class BatteryLevelReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Elapsed-realtime milliseconds when the current baseline level was set; the next drop
     * interval is measured from here.
     */
    public long levelChangeTime;
    /**
     * Last level seen while unplugged; -1 means there is no baseline, and the next unplugged
     * reading becomes one.
     */
    public int lastLevel;
    /**
     * Elapsed-realtime milliseconds of the last power connect; it stays 0 until a connect is seen,
     * which suppresses the disconnect report.
     */
    public long powerConnectTime;
    /**
     * Battery level read at power connect and sent with the later disconnect report.
     */
    public int powerConnectLevel;
    /**
     * Screen-on total in milliseconds at the baseline, subtracted to get screen time for each
     * drop.
     */
    public long lastCounter;

    public BatteryLevelReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12133738)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12133738);
            return;
        }
        lastLevel = -1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 14368907)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 14368907);
            return;
        }
        String action = intent.getAction();
        // Elapsed realtime keeps counting through deep sleep and ignores wall-clock changes, so
        // the differences below hold across both.
        long now = SystemClock.elapsedRealtime();
        //ACTION_POWER_CONNECTED 接通电源
        //ACTION_POWER_DISCONNECTED 断开电源

        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int pluggedType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // Any nonzero plugged type counts as charging.
            boolean plugged = pluggedType != 0;
            if (plugged) {//充电中，不检测
                resetLevel();
            } else {
                // A missing level extra reads as 0.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                ScreenOnTimer.ScreenUsage sUsage = ScreenOnTimer.getInstance().getScreenUsage();
                // The first unplugged reading after start or after a reset only sets the baseline;
                // nothing is reported.
                if (lastLevel < 0) {
                    lastLevel = level;
                    levelChangeTime = now;//上报时保存

                    if (sUsage != null) {
                        lastCounter = sUsage.totalScreenOnTime;
                    }
                } else {
                    // Only a fall of exactly one is reported. Example: baseline 80 at 100000 ms
                    // with screen counter 20000, then 79 at 400000 ms with counter 80000. That
                    // gives elapsedSecond 300 and screenOnSecond 60, and 79 becomes the new
                    // baseline.
                    if (level == lastLevel - 1) {//电量下降
                        long elapsedSecond = (now - levelChangeTime) / 1000;
                        levelChangeTime = now;
                        lastLevel = level;

                        if (sUsage != null) {
                            long totalScreenOnTime = sUsage.totalScreenOnTime;
                            reportLevelDrop(context, level, elapsedSecond, (totalScreenOnTime - lastCounter) / 1000);
                            lastCounter = sUsage.totalScreenOnTime;
                        } else {
                            // Without screen usage data, -1 marks the screen time as unknown.
                            reportLevelDrop(context, level, elapsedSecond, -1l);
                        }
                    } else if (level == lastLevel) {
                        BatteryUtils.log("BatteryMonitor", "Level no change! level=" + level);
                    } else {
                        // A fall of more than one or any rise drops the baseline, so a skipped
                        // level is never split into steps.
                        resetLevel();
                    }
                }
            }
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {//充电接通
            BatteryUtils.log("BatteryMonitor", "充电头插入");
            powerConnectTime = now;
            BatteryInfoBean info = BatteryUtils.getBatteryInfo(context);
            // If the info cannot be read, the level from the previous connect is kept.
            if (info != null) {
                powerConnectLevel = info.level;
            }
            resetLevel();
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {//充电断开
            BatteryUtils.log("BatteryMonitor", "充电头拔出");
            // powerConnectTime is never cleared, so a disconnect with no new connect in between
            // measures from the older connect time.
            if (powerConnectTime > 0) {
                reportChargeDisconnect(context, (now - powerConnectTime) / 1000);//单位秒
            }
            resetLevel();
        }
    }

    private void resetLevel() {
        lastLevel = -1;
    }

    private void reportLevelDrop(Context context, int level, long elapsedSecond, long screenOnSecond) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(level), new Long(elapsedSecond), new Long(screenOnSecond)}, this, changeQuickRedirect, 14332655)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(level), new Long(elapsedSecond), new Long(screenOnSecond)}, this, changeQuickRedirect, 14332655);
            return;
        }
        // The map from fillBatteryInfo gets this step's numbers added, and elapsedSecond is also
        // passed as the event's value.
        HashMap<String, String> callbackMap = BatteryUtils.fillBatteryInfo(context, null);
        callbackMap.put("elapsedSecond", String.valueOf(elapsedSecond));
        callbackMap.put("screenOnSecond", String.valueOf(screenOnSecond));
        callbackMap.put("level", String.valueOf(level));
        BatteryUtils.reportEvent("BATTERY_DROP", callbackMap, elapsedSecond);
    }

    private void reportChargeDisconnect(Context context, long chargeSeconds) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(chargeSeconds)}, this, changeQuickRedirect, 11691891)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(chargeSeconds)}, this, changeQuickRedirect, 11691891);
            return;
        }
        // The charge seconds serve both as a map entry and as the event's value.
        HashMap<String, String> callbackMap = BatteryUtils.fillBatteryInfo(context, null);
        callbackMap.put("chargeTimeSecond", String.valueOf(chargeSeconds));
        callbackMap.put("lastPowerConnectedLevel", String.valueOf(powerConnectLevel));
        BatteryUtils.reportEvent("BATTERY_DISCONNECT", callbackMap, chargeSeconds);
    }


}
