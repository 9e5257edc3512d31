/*
 * Finds the current process's name and caches the first non-empty result in a static field, so
 * later calls skip the lookup. isMainProcess compares that name with the package name.
 */
package com.meituan.banma.base.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.meituan.banma.base.common.AppContextProvider;

import java.util.List;

/**
 * Process names: the main process is the one named after the package.
 */
public class ProcessUtils2 {
    private static String processName;

    public static String getCurrentProcessName() {
        return getProcessName(AppContextProvider.getContext());
    }

    public static String getProcessName() {
        return getProcessName(AppContextProvider.getContext());
    }

    public static String getProcessName(Context context) {
        if (processName != null) {
            return processName;
        }
        // From Android P the name comes from Application.getProcessName. Earlier versions, or an
        // empty result, fall back to scanning the running processes for this pid.
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if (TextUtils.isEmpty(name) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        // A null or empty name is returned but not cached, so the next call tries again.
        if (!TextUtils.isEmpty(name)) {
            processName = name;
        }
        return name;
    }

    public static boolean isMainProcess(Context context) {
        // For example, a process named "<package>:push" differs from the package name, so it
        // counts as not main. A null context also gives false.
        return context != null && TextUtils.equals(context.getPackageName(), getProcessName(context));
    }
}
