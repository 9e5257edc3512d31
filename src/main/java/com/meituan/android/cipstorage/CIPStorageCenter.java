/*
 * Wraps one SharedPreferences file per channel, named "cips_" followed by the channel. It also
 * builds per-channel folders under the app's internal or external files dir. instance initialises
 * the shared context when needed and returns a new wrapper on each call, so wrappers for the same
 * channel share one file. Every setter and remover writes through commit and returns whether it
 * succeeded.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Map;
import java.util.Set;

/**
 * Key-value storage by channel (one SharedPreferences file per channel) and the files dirs that
 * callers request per channel.
 */
public class CIPStorageCenter {
    /**
     * Set by init and checked by instance; the constructor uses the context passed to it, not this
     * one.
     */
    private static Context appContext;

    private final SharedPreferences preferences;

    /**
     * For example, channel "fusetts" uses the preferences file "cips_fusetts".
     */
    private CIPStorageCenter(Context context, String channel, int mode) {
        // mode 2 (multi process) and 1 (single process) share one file here
        this.preferences = context.getSharedPreferences("cips_" + channel, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Falls back to the given context when it has no application context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CIPStorageCenter instance(Context context, String channel) {
        // Uses mode 1 when no mode is given.
        return instance(context, channel, 1);
    }

    public static CIPStorageCenter instance(Context context, String channel, int mode) {
        // Initialises on first use, so callers need not call init first.
        if (appContext == null) {
            init(context);
        }
        // No instance is cached; each call creates a new wrapper.
        return new CIPStorageCenter(context, channel, mode);
    }

    /** <files dir>/cips/<channel>/<sub> (created when missing) */
    public static File requestFilePath(Context context, String channel, String sub, StorageOption option) {
        // A null sub gives the channel folder itself; for example, channel "a" with sub "b" gives
        // <filesDir>/cips/a/b.
        return ensure(new File(new File(context.getFilesDir(), "cips/" + channel), sub == null ? "" : sub));
    }

    /** the same under the external files dir, or the internal one when there is none */
    public static File requestExternalFilePath(Context context, String channel, String sub, StorageOption option) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // path is used instead.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            return requestFilePath(context, channel, sub, option);
        }
        return ensure(new File(new File(base, "cips/" + channel), sub == null ? "" : sub));
    }

    /**
     * Creates the folder with any missing parents when it is absent, then returns it.
     */
    private static File ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** every key and value of the channel */
    public Map<String, ?> getAll() {
        // Doubles show up here as long bit patterns, because setDouble stores them as longs.
        return preferences.getAll();
    }

    public boolean isExist(String key) {
        return preferences.contains(key);
    }

    public boolean remove(String key) {
        // commit writes on the calling thread and returns false when the write fails.
        return preferences.edit().remove(key).commit();
    }

    public boolean removeChannelObject() {
        // Clears every key in this channel's file and leaves other channels untouched.
        return preferences.edit().clear().commit();
    }

    public boolean clearByDefaultConfig() {
        // Behaves the same as removeChannelObject.
        return removeChannelObject();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean setString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return preferences.getStringSet(key, defaultValue);
    }

    public int getInteger(String key, int defaultValue) {
        // Reading a key that was stored with another type makes SharedPreferences throw
        // ClassCastException; this applies to every typed getter.
        return preferences.getInt(key, defaultValue);
    }

    public boolean setInteger(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public boolean setLong(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public boolean setBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public boolean setFloat(String key, float value) {
        return preferences.edit().putFloat(key, value).commit();
    }

    public double getDouble(String key, double defaultValue) {
        // A double is kept as a long holding its raw bits, so it reads back exactly, and the
        // default is encoded the same way so a missing key returns it unchanged. For example, 1.0
        // is stored as 0x3FF0000000000000. A key written by setLong reads back here as
        // reinterpreted bits.
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToRawLongBits(defaultValue)));
    }

    public boolean setDouble(String key, double value) {
        return preferences.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }
}
