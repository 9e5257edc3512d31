/*
 * Measures how long the screen has been on and off since start first ran, using a process-wide
 * singleton. start records the current screen state and registers a receiver for screen on/off
 * broadcasts. Each broadcast closes the interval of the previous state and adds it to the matching
 * total. getScreenUsage adds the still-running interval to copies of the totals without changing
 * them, and returns null until start has run. All timestamps come from
 * SystemClock.elapsedRealtime, which keeps counting during deep sleep, so screen-off periods spent
 * asleep are included.
 */
package com.meituan.banma.battery.lib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.Display;

/**
 * 屏幕点亮计算器
 */
public class ScreenOnTimer {

    public static final ScreenOnTimer instance = new ScreenOnTimer();

    public boolean registered;// 是否已注册亮灭屏广播
    public long startTime;// 开始时间
    public long totalScreenOnTime;// 总的屏幕点亮时长
    public long screenOnSince;// 从这一刻开始，屏幕开始点亮了
    public long screenOffSince;// 从这一刻开始，屏幕开始熄灭了
    public long totalScreenOffTime; // 累计的屏幕熄灭时长
    public Context context;

    public ScreenOnTimer() {
        registered = false;
        startTime = 0L;
        totalScreenOnTime = 0L;
        screenOnSince = 0L;
        screenOffSince = 0L;
        totalScreenOffTime = 0L;
    }

    /**
     * 开始计时
     *
     * @param context
     */
    public void start(Context context) {
        // Guards against registering a second receiver; a null context leaves the timer unstarted,
        // so a later call can still start it.
        if (registered || context == null) {
            return;
        }
        registered = true;
        // The receiver is registered on the application context, which outlives any activity
        // passed in; since the anonymous receiver is not stored anywhere, it stays registered.
        this.context = context.getApplicationContext();
        final long start = SystemClock.elapsedRealtime();
        startTime = start;
        // Only one of the two timestamps is seeded, and the other stays at 0; getScreenUsage
        // infers the current state by comparing them, so the seeded one wins.
        if (BatteryUtils.isScreenOn(this.context)) {
            screenOnSince = start;
        } else {
            screenOffSince = start;
        }
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                long now = SystemClock.elapsedRealtime();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    screenOnSince = now;
                    // Closes the off interval; for example, off since 5000 ms and on at 9000 ms
                    // adds 4000 ms to totalScreenOffTime.
                    long thisTimeOff = now - screenOffSince;
                    totalScreenOffTime += thisTimeOff;
                    // Logged values are whole seconds, from integer division of milliseconds.
                    BatteryUtils.log("ScreenOnCalculator",
                            "亮屏，本次熄屏=" + thisTimeOff / 1000 + "，总熄屏=" + totalScreenOffTime / 1000 + "，总时长="
                                    + (now - startTime) / 1000);
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    screenOffSince = now;
                    long thisTimeOn = now - screenOnSince;
                    totalScreenOnTime += thisTimeOn;
                    BatteryUtils.log("ScreenOnCalculator",
                            "熄屏，本次亮屏=" + thisTimeOn / 1000 + "，总亮屏=" + totalScreenOnTime / 1000 + "，总时长="
                                    + (now - startTime) / 1000);
                }
            }
        }, filter);
    }


    public static ScreenOnTimer getInstance() {
        return instance;
    }

    @Nullable
    public ScreenUsage getScreenUsage() {
        if (!registered || context == null) {
            return null;
        }

        ScreenUsage screenUsage = new ScreenUsage();
        //当前屏幕状态
        screenUsage.screenOn = screenOnSince > screenOffSince;
        long now = SystemClock.elapsedRealtime();

        // 把当前状态已持续的时长计入对应总时长
        if (screenUsage.screenOn) {
            // The running interval is added only to the returned snapshot, so repeated calls do
            // not double-count; for example, off total 0, off since 5000 and now 8000 give 3000 ms
            // off.
            screenUsage.totalScreenOnTime = totalScreenOnTime + now - screenOnSince;
            screenUsage.totalScreenOffTime = totalScreenOffTime;
        } else {
            screenUsage.totalScreenOffTime = totalScreenOffTime + now - screenOffSince;
            screenUsage.totalScreenOnTime = totalScreenOnTime;
        }
        screenUsage.totalTime = now - startTime;
        return screenUsage;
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
            BatteryUtils.log("ScreenOnCalculator", e + "");
        }

        return false;
    }

    public static class ScreenUsage {
        public long totalTime;//时间段内总时长，ms
        public long totalScreenOnTime;//总的亮屏时长,ms
        public long totalScreenOffTime;//总的灭屏时长,ms
        public boolean screenOn;//当前屏幕是否亮屏
    }
}
