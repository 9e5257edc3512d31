/*
 * Implements the key-value Storage contract on a CIPStorageCenter opened for one channel. init
 * opens a fixed default channel through initChannel. One of them must run before any other method,
 * because every read and write goes through storageCenter, which stays null until then. put picks
 * a typed setter by the value's runtime class, and each getter hands its default straight to the
 * matching CIPStorageCenter read.
 */
package com.meituan.banma.databoard.storage;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CipsStorage implements Storage {

    /**
     * Assigned only by initChannel; a second initChannel call replaces it with the store for the
     * new channel, so later reads and writes go there.
     */
    public CIPStorageCenter storageCenter;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
        // Delegates to a replacement when PatchProxy reports one, skipping the body; the same
        // guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10277569)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10277569);
            return;
        }
        initChannel(context, "banma");
    }

    public void initChannel(Context context, String channel) {
        if (PatchProxy.isSupport(new Object[]{context, channel}, this, changeQuickRedirect, 4811328)) {
            PatchProxy.accessDispatch(new Object[]{context, channel}, this, changeQuickRedirect, 4811328);
            return;
        }
        // Runs on every initChannel call, so switching channels repeats it before the new store is
        // opened.
        CIPStorageCenter.init(context);
        storageCenter = CIPStorageCenter.instance(context, channel, 2);
        Logger.info("databoard cips inited in channel " + channel);
    }

    @Override
    public void put(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 15452955)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 15452955);
            return;
        }
        // The checks run in a fixed order and only these six boxed types are written; any other
        // value, including null, matches no branch and is not stored. For a String, String.valueOf
        // returns the same text.
        if (value instanceof String) {
            storageCenter.setString(key, String.valueOf(value));
        } else if (value instanceof Integer) {
            storageCenter.setInteger(key, (Integer) value);
        } else if (value instanceof Long) {
            storageCenter.setLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            storageCenter.setBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            storageCenter.setFloat(key, (Float) value);
        } else if (value instanceof Double) {
            storageCenter.setDouble(key, (Double) value);
        }
    }

    @Override
    public boolean contains(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 1698106)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 1698106);
        }
        // Reports whether a key has been written under any type, which StorageBoard uses to decide
        // whether a stored value exists to compare against.
        return storageCenter.isExist(key);
    }

    @Override
    public String getString(String key, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, 14711861)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, 14711861);
        }
        // The default is passed through unchanged; what comes back for an absent key is decided by
        // CIPStorageCenter.
        return storageCenter.getString(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, 4764272)) {
            return (int) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, 4764272);
        }
        return storageCenter.getInteger(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 373174)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 373174);
        }
        return storageCenter.getBoolean(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, 15006582)) {
            return (long) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, 15006582);
        }
        return storageCenter.getLong(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, 3440282)) {
            return (float) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, 3440282);
        }
        return storageCenter.getFloat(key, defaultValue);
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, 5725177)) {
            return (double) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, 5725177);
        }
        return storageCenter.getDouble(key, defaultValue);
    }

    @Override
    public void remove(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 1769747)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 1769747);
            return;
        }
        // Only the stored entry is removed, and no listener or subject is told about it.
        storageCenter.remove(key);
    }
}
