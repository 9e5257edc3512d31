/*
 * Keeps a per-process decision on whether routing goes to MSC, backed by an AB key and a debug
 * mock flag in shared preferences whose file name depends on the host app name. routeToMSC starts
 * null, and whichever of isRouteToMSC or setRouteToMSC first runs under the class lock fixes it;
 * later calls through these methods cannot change it. setStoredAbKey and clearAbCache only touch
 * preferences, so a new key affects the decision only if routeToMSC is still null at the next
 * read.
 */
package com.meituan.msc.modules.router;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.reporter.ReporterLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YouXuanABManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null means undecided; volatile so the value set under the lock is seen by the unlocked read
     * at the end of isRouteToMSC.
     */
    public static volatile Boolean routeToMSC = null;

    public static boolean isMockEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8434164)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8434164)).booleanValue();
        }
        // False when the flag was never written.
        return MSCEnvHelper.getSharedPreferences(getPrefName()).getBoolean("mmp_yx_ab_mock", false);
    }

    private static String getStoredAbKey(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 10239231)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 10239231);
        }
        return MSCEnvHelper.getSharedPreferences(context, getPrefName()).getString("mmp_yx_ab_key", null);
    }

    public static boolean isRouteToMSC(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 9315351)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 9315351)).booleanValue();
        }
        synchronized (YouXuanABManager.class) {
            if (routeToMSC == null) {
                // Only the exact string msc gives true; a missing key reads as null and gives
                // false. Doing this under the lock makes concurrent first callers share one read.
                routeToMSC = TextUtils.equals(getStoredAbKey(context), "msc");
                ReporterLog.log("YouXuanABManager", "setYouXuanRouteToMSC by read sp", routeToMSC);
            }
        }
        return routeToMSC.booleanValue();
    }

    public static void setRouteToMSC(boolean value) {
        if(PatchProxy.isSupport(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 10301649)){
            PatchProxy.accessDispatch(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 10301649);
            return;
        }
        synchronized (YouXuanABManager.class) {
            // The first value wins, so a call after isRouteToMSC has already read preferences is
            // only logged.
            if (routeToMSC == null) {
                routeToMSC = Boolean.valueOf(value);
            } else {
                ReporterLog.log("YouXuanABManager", "setYouXuanRouteToMSC already set");
            }
        }
    }

    public static void clearAbCache() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14897655)){
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14897655);
            return;
        }
        // Removes every key in this preference file, the mock flag included, but leaves routeToMSC
        // as it is.
        MSCEnvHelper.getSharedPreferences(getPrefName()).edit().clear().apply();
    }

    public static void setStoredAbKey(String abKey) {
        if(PatchProxy.isSupport(new Object[]{abKey}, null, changeQuickRedirect, 13275931)){
            PatchProxy.accessDispatch(new Object[]{abKey}, null, changeQuickRedirect, 13275931);
        }else {
            MSCEnvHelper.getSharedPreferences(getPrefName()).edit().putString("mmp_yx_ab_key", abKey).apply();
        }
    }

    public static String getPrefName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5224377)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5224377);
        }
        // Example: app name foo gives foo_mmp_yx_ab, while a null or empty name falls back to
        // group_mmp_yx_ab.
        return TextUtils.isEmpty(MSCEnvHelper.getEnvInfo().getAppName()) ? "group_mmp_yx_ab" : MSCEnvHelper.getEnvInfo().getAppName() + "_mmp_yx_ab";
    }
}
