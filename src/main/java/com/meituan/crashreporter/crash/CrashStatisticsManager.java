package com.meituan.crashreporter.crash;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the crashes and caught exceptions reported in this process (tag and stack) and logs the
 * ones that are not silent.
 */
public class CrashStatisticsManager {
    private static final CrashStatisticsManager INSTANCE = new CrashStatisticsManager();
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private volatile Context context;

    public static CrashStatisticsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void reportException(Throwable throwable, String tag, boolean silence) {
        String stack = Log.getStackTraceString(throwable);
        reports.add(tag + "\n" + stack);
        if (!silence) {
            Log.e("CrashStatistics", tag + ": " + stack);
        }
    }
}
