/*
 * Wraps one named SharedPreferences file behind static getters and setters for string, long and
 * int values. All access goes through getPrefs, which opens the file lazily from the application
 * instance on first use and caches it in a shared static field. Every write opens its own editor
 * and calls commit(), so each put or remove is written separately and synchronously. Every method
 * first hands the call to PatchProxy.accessDispatch when PatchProxy.isSupport returns true.
 */
package com.ellenia.aggregator.utils;

import android.content.SharedPreferences;

import com.ellenia.aggregator.app.AggregatorApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SharedPrefsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Marked volatile so the double-checked lazy initialisation in getPrefs publishes a fully
     * built instance to other threads.
     */
    public static volatile SharedPreferences prefs;

    private static SharedPreferences getPrefs() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 107229)) {
            return (SharedPreferences) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 107229);
        }
        // The first check avoids locking once the instance exists. The second check, inside the
        // class lock, stops two threads that both saw null from opening the file twice.
        if (prefs == null) {
            synchronized (SharedPrefsUtils.class) {
                if (prefs == null) {
                    // Mode 4 is Context.MODE_MULTI_PROCESS. The first call requires
                    // AggregatorApplication.getInstance() to return a live application, or the
                    // call fails.
                    prefs = AggregatorApplication.getInstance().getSharedPreferences("native_sp", 4);
                }
            }
        }
        return prefs;
    }

    /**
     * Returns the stored value, or the given default when the key is absent.
     */
    public static String getString(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9731336)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9731336);
        }
        return getPrefs().getString(str, str2);
    }

    /**
     * As with getInt, the platform throws ClassCastException if the key exists but was stored with
     * a different type.
     */
    public static long getLong(String str, long j) {
        Object[] objArr = {str, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13625053)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13625053)).longValue();
        }
        return getPrefs().getLong(str, j);
    }

    public static int getInt(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12395928)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12395928)).intValue();
        }
        return getPrefs().getInt(str, i);
    }

    public static void putString(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16101055)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16101055);
            return;
        }
        // commit() blocks the calling thread until the write finishes. Its success flag is
        // ignored, so a failed write is not reported.
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString(str, str2);
        edit.commit();
    }

    public static void putLong(String str, long j) {
        Object[] objArr = {str, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1117488)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1117488);
            return;
        }
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putLong(str, j);
        edit.commit();
    }

    public static void putInt(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10851125)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10851125);
            return;
        }
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putInt(str, i);
        edit.commit();
    }

    /**
     * Removing an absent key still opens an editor and commits, with no change to the stored data.
     */
    public static void remove(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3865552)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3865552);
            return;
        }
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.remove(str);
        edit.commit();
    }
}
