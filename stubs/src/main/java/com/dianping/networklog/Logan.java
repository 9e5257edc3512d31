/*
 * Stand-in for the Logan log SDK: keeps the log lines it is handed in memory (the latest MAX_LINES, each
 * with its level and tags) and writes them to logcat; it uploads nothing. Its identity comes from init.
 */
package com.dianping.networklog;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import dianping.com.nvlinker.NVLinker;

public class Logan {
    public interface b {
        void onLisenterUploadLogStatus(String name, int status);
    }

    public static final int MAX_LINES = 1000;

    private static final LinkedList<String> lines = new LinkedList<>();
    private static boolean debug;
    private static boolean beta;
    private static b uploadListener;
    private static NVLinker.ILikner likner;

    public static void init(Context context, int appId, String version, int channel, NVLinker.ILikner ilikner) {
        likner = ilikner;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static void setBeta(boolean value) {
        beta = value;
    }

    public static void setOnLisenterUploadLogStatus(b listener) {
        uploadListener = listener;
    }

    public static void w(String log, int type, String[] tags) {
        String line = type + " " + Arrays.toString(tags) + " " + log;
        if (debug) {
            Log.d("Logan", line);
        }
        synchronized (lines) {
            lines.add(line);
            if (lines.size() > MAX_LINES) {
                lines.removeFirst();
            }
        }
    }
}
