/*
 * Keeps a crash counter per day in shared preferences. resetIfNewDay compares today's yyyyMMdd
 * string with the stored day; when they differ it stores the new day and sets the count to 0.
 */
package com.ellenia.aggregator.metricx;

import com.ellenia.aggregator.utils.SharedPrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 按天统计崩溃次数：日期变化时清零
 */
public class CrashCountMonitor {

    public static void resetIfNewDay() {
        // SimpleDateFormat uses the device's default time zone, so the day changes at local
        // midnight.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(SharedPrefsUtils.getString("crash_count_day", ""))) {
            SharedPrefsUtils.putString("crash_count_day", today);
            SharedPrefsUtils.putInt("crash_count", 0);
        }
    }
}
