/*
 * Stand-in for the Aurora launch report uploader: keeps the names of the tasks that ran, in order, and sends
 * nothing; upload only logs and clears what it holds.
 */
package com.meituan.android.aurora;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AuroraReporter {
    private static final List<String> records = new ArrayList<>();

    static synchronized void record(String taskName) {
        records.add(taskName);
    }

    public static synchronized void upload() {
        Log.i("AuroraReporter", "launch report: " + records);
        records.clear();
    }
}
