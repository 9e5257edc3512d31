/*
 * Sits between callers and StorageBoard, and reads pass straight through to it. putLocal logs in
 * debug mode and then stores. put additionally notes whether the value differs before writing and
 * sends that flag to the other processes. When another process reports a write, onDataChanged
 * reads the value back from the shared storage by its type name. It then pushes that value into
 * the value and change subjects that StorageBoard holds for the key.
 */
package com.meituan.banma.databoard;

import android.content.Context;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.databoard.crossprocess.CrossProcessBoard;
import com.meituan.banma.databoard.crossprocess.CrossProcessBoardImpl;
import com.meituan.banma.databoard.crossprocess.DataChangeListener;
import com.meituan.banma.databoard.storage.StorageBoard;

import rx.Observable;
import rx.subjects.Subject;

/**
 * The app's key-value board over StorageBoard. putLocal writes and notifies this process; put also
 * tells the other processes, which read the value back from the shared storage and notify their own
 * observers. init must run before any read or write.
 */
public class DataBoard implements DataChangeListener {
    private static final DataBoard INSTANCE = new DataBoard();

    private final StorageBoard storageBoard = StorageBoard.getInstance();
    /**
     * Carries this process's writes out and calls back onDataChanged with writes from other
     * processes. It is wired up in init.
     */
    private final CrossProcessBoard crossProcessBoard = new CrossProcessBoardImpl();
    private boolean debug;

    public static DataBoard getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the storage and starts listening to the other processes; debug logs every write.
     */
    public static void init(Context context, boolean debug) {
        // Order matters: storage is opened before cross-process listening starts, so an incoming
        // change finds the storage ready to read.
        INSTANCE.debug = debug;
        INSTANCE.storageBoard.init(context);
        INSTANCE.crossProcessBoard.init(context, INSTANCE);
    }

    public void putLocal(String key, Object value) {
        if (debug) {
            Logger.debug("DataBoard", "putLocal " + key + " = " + value);
        }
        storageBoard.putData(key, value);
    }

    public void put(String key, Object value) {
        // Taken before putLocal, so it compares the new value against the one stored until now.
        boolean changed = storageBoard.isChanged(key, value);
        putLocal(key, value);
        // The flag travels with the broadcast so receivers feed their change subjects only for
        // real changes.
        crossProcessBoard.broadcastChange(key, value, changed);
    }

    public boolean contains(String key) {
        return storageBoard.contains(key);
    }

    /**
     * Only local storage is touched; no broadcast is sent for a removal.
     */
    public void remove(String key) {
        storageBoard.remove(key);
    }

    /**
     * Emits each later value of the key that differs from the stored one, in this process or
     * (through put) in another.
     */
    public Observable observeChanges(String key) {
        return storageBoard.observeChange(key);
    }

    public String getString(String key, String defaultValue) {
        return storageBoard.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return storageBoard.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return storageBoard.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return storageBoard.getLong(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return storageBoard.getFloat(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        return storageBoard.getDouble(key, defaultValue);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDataChanged(String key, String type, boolean changed) {
        // Returns early for a null key or one the shared storage lacks, so no default value is
        // pushed as if it had been written.
        if (key == null || !storageBoard.storage.contains(key)) {
            return;
        }
        // type is the written value's simple class name. An unknown name makes read return null,
        // and nothing is emitted.
        Object value = read(key, type);
        if (value == null) {
            return;
        }
        // Value subscribers see every remote write, while change subscribers see only those the
        // writer flagged as changed.
        Subject valueSubject = storageBoard.valueSubjects.get(key);
        if (valueSubject != null) {
            valueSubject.onNext(value);
        }
        Subject changeSubject = storageBoard.changeSubjects.get(key);
        if (changed && changeSubject != null) {
            changeSubject.onNext(value);
        }
    }

    private Object read(String key, String type) {
        // Maps each boxed type name to the matching typed getter. For example, a remote Integer
        // write is read with getInt and emitted as an Integer.
        if ("String".equals(type)) {
            return storageBoard.getString(key, "");
        } else if ("Integer".equals(type)) {
            return storageBoard.getInt(key, 0);
        } else if ("Long".equals(type)) {
            return storageBoard.getLong(key, 0L);
        } else if ("Boolean".equals(type)) {
            return storageBoard.getBoolean(key, false);
        } else if ("Float".equals(type)) {
            return storageBoard.getFloat(key, 0F);
        } else if ("Double".equals(type)) {
            return storageBoard.getDouble(key, 0D);
        }
        return null;
    }
}
