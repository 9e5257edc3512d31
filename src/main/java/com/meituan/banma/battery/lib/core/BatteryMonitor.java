/*
 * Starts battery monitoring once per process through the shared INSTANCE. start launches the
 * screen-on timer and registers a BatteryLevelReceiver for battery and power broadcasts. If the
 * listener is enabled, it also begins a sampling loop on the main thread. The loop reschedules
 * itself every minute. Its first run only sets a baseline, and each later run hands the listener a
 * BATTERY_SAMPLING map with screen state, screen-on seconds and the interval, with the absolute
 * current as the value.
 */
package com.meituan.banma.battery.lib.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.meituan.banma.battery.lib.utils.BatteryUtils;
import com.meituan.banma.battery.lib.utils.ScreenOnTimer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class BatteryMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final BatteryMonitor INSTANCE = new BatteryMonitor();
    /**
     * Set by the first successful start; later calls return early and nothing here clears it.
     */
    public boolean started;
    public Context context;
    public BatteryListener listener;
    public Handler handler;
    public long intervalMillis;
    /**
     * Elapsed-realtime milliseconds of the previous sample; 0 marks the first run, which only
     * records a baseline.
     */
    public long lastSampleTime;
    /**
     * Screen-on total in milliseconds at the previous sample.
     */
    public long lastCounter;
    public Runnable sampleTask;

    public BatteryMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4904404)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4904404);
            return;
        }
        // Bound to the main looper, so the sample task and the listener callback run on the main
        // thread.
        handler = new Handler(Looper.getMainLooper());
        intervalMillis = 60000;
        lastSampleTime = 0;
        lastCounter = 0;
        sampleTask = new Runnable() {
            @Override
            public void run() {

                long now = SystemClock.elapsedRealtime();
                //首次采样,记录当前时间，返回
                ScreenOnTimer.ScreenUsage sUsage = ScreenOnTimer.getInstance().getScreenUsage();
                if (lastSampleTime == 0) {
                    lastSampleTime = now;
                    if (sUsage != null) {
                        lastCounter = sUsage.totalScreenOnTime;
                    }

                    // Rescheduling here keeps the loop going even though this run reports nothing.
                    handler.postDelayed(sampleTask, 60000L);
                    return;
                }

                long screenOnTime = -1l;
                if (sUsage != null) {
                    // Screen-on time since the last sample: a counter of 300000 now against 240000
                    // before gives 60000 ms, sent as 60. When usage is missing, -1 stays and
                    // integer division sends it as 0.
                    screenOnTime = sUsage.totalScreenOnTime - lastCounter;
                    lastCounter = sUsage.totalScreenOnTime;
                }
                //上报两次采样之间的消耗
                HashMap<String, String> callbackMap = BatteryUtils.fillBatteryInfo(context, null);
                int current = BatteryUtils.getCurrentNow(context);
                boolean screenOn = ScreenOnTimer.isScreenOn(context);
                callbackMap.put("screenOn", String.valueOf(screenOn));
                callbackMap.put("screenOnTime", String.valueOf(screenOnTime / 1000));
                // postDelayed waits in uptime, which pauses in deep sleep, while elapsedRealtime
                // does not, so after the device sleeps this interval can exceed 60 seconds.
                callbackMap.put("interval", String.valueOf((now - lastSampleTime) / 1000));
                lastSampleTime = now;

                // The sign of the current survives only as this flag, since the value passed to
                // the listener is its absolute amount.
                callbackMap.put("currentNegative", String.valueOf(current < 0));

                if (listener != null) {
                    listener.reportValue("BATTERY_SAMPLING", callbackMap, Math.abs(current));
                }

                handler.postDelayed(sampleTask, 60000L);
            }
        };
    }

    public static BatteryMonitor getInstance() {
        return INSTANCE;
    }

    public void start(Context context, BatteryListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, listener}, this, changeQuickRedirect, 3826284)) {
            PatchProxy.accessDispatch(new Object[]{context, listener}, this, changeQuickRedirect, 3826284);
            return;
        }
        // A null context or a repeat call does nothing; a listener passed on a later call is
        // ignored.
        if (context == null || started) {

            return;
        }
        started = true;
        this.listener = listener;
        // The application context is kept, so the long-lived singleton and its receiver do not
        // hold on to a shorter-lived context.
        this.context = context.getApplicationContext();
        //启动亮屏计时

        ScreenOnTimer.getInstance().start(context);

        //注册广播，监控电量和充电头
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // ACTION_BATTERY_CHANGED is sticky, so the new receiver gets the current state right after
        // registration, which gives it its first baseline.
        this.context.registerReceiver(new BatteryLevelReceiver(), filter);

        // isEnabled is checked only here, at start; the receiver is registered whether or not
        // sampling runs.
        if (listener != null && listener.isEnabled()) {
            handler.post(sampleTask);
        }
    }

    public BatteryListener getListener() {
        return listener;
    }
}
