/*
 * Typed key-value board that persists values through a Storage and pushes them to RxJava
 * subscribers. A single instance comes from getInstance, and its constructor picks CipsStorage.
 * init must run once before reads, writes or contains, which otherwise throw AssertionError
 * through checkInited. putData compares the new value with the stored one through isChanged; it
 * writes and emits to the key's change subject only when they differ, and it emits to the key's
 * value subject on every call. observeValue and observeChange create subjects lazily per key and
 * share them with every caller of that key.
 */
package com.meituan.banma.databoard.storage;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class StorageBoard {
    public Storage storage;

    /**
     * Static, and set only after storage.init returns, so a failing storage init leaves it false
     * and a later init tries again.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Per-key subjects, one map for every put and one for changed puts; entries are only ever
     * added, so a subject lives as long as the board.
     */
    public HashMap<String, Subject> valueSubjects;
    public HashMap<String, Subject> changeSubjects;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static StorageBoard getInstance() {
        // Static method, so null is passed as the target to PatchProxy.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3849990)) {
            return (StorageBoard) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3849990);
        }
        return SingletonHolder.getInstance();
    }

    /**
     * The JVM builds instance once, thread-safely, when this holder is first initialized on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static StorageBoard instance = new StorageBoard();

        public static StorageBoard getInstance() {
            return instance;
        }
    }

    private StorageBoard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9920448)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9920448);
            return;
        }
        // Storage is fixed to CipsStorage here, but nothing is opened until init.
        storage = new CipsStorage();
        valueSubjects = new HashMap<>();
        changeSubjects = new HashMap<>();
    }

    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1646272)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1646272);
            return;
        }
        // Calls after a successful init do nothing, so the first context given is the one used.
        if (!initialized.get()) {
            storage.init(context);
            initialized.set(true);
            Logger.debug("StorageBoard", "is inited");
        }
    }

    public Observable observeValue(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 1846327)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 1846327);
        }
        // Every call for a key returns the same subject, and a PublishSubject replays nothing, so
        // a subscriber sees only values put after it subscribes.
        if (valueSubjects.containsKey(key)) {
            return valueSubjects.get(key);
        } else {
            PublishSubject publishSubject = PublishSubject.create();
            valueSubjects.put(key, publishSubject);
            return publishSubject;
        }
    }

    public Observable observeChange(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 16754832)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 16754832);
        }
        // Mirrors observeValue for the change map, which putData feeds only when the value differs
        // from the stored one.
        if (changeSubjects.containsKey(key)) {
            return changeSubjects.get(key);
        } else {
            PublishSubject publishSubject = PublishSubject.create();
            changeSubjects.put(key, publishSubject);
            return publishSubject;
        }
    }

    private void checkInited(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 7247426)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 7247426);
            return;
        }
        if (!initialized.get()) {
            Logger.info("StorageBoard", msg);
            // Thrown as an Error rather than an Exception, so code that catches Exception does not
            // absorb it; the message is logged first.
            throw new AssertionError(msg);
        }
    }

    public boolean contains(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 6393826)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 6393826);
        }
        checkInited("check " + key + " contains, but not inited");
        return storage.contains(key);
    }

    public void putData(String key, @NonNull Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 16774231)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 16774231);
            return;
        }
        checkInited("putData " + key + ", but not inited");
        // Example with the int 5 stored under k: putData(k, 5) writes nothing and emits nothing on
        // the change subject, while putData(k, 6) stores 6 and emits 6 there.
        if (isChanged(key, value)) {
            storage.put(key, value);
            notifyChangeSubject(key, value);
        }
        // Runs on every call, changed or not, and after the store write, so a subscriber that
        // reads storage back sees the written value.
        if (valueSubjects.containsKey(key)) {
            valueSubjects.get(key).onNext(value);
        }
    }

    public void remove(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 5833179)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 5833179);
            return;
        }
        // Skips checkInited and emits on neither subject; afterwards contains is false, so the
        // next putData counts as changed even if it repeats the removed value.
        storage.remove(key);
    }

    public boolean isChanged(String key, @NonNull Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 2685075)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 2685075);
        }
        // Starts false, so a value of any type other than the six handled below is never reported
        // as changed, and putData neither stores it nor emits a change.
        boolean isChanged = false;
        // In every branch an absent key counts as changed, which is how the first putData for a
        // key gets written.
        if (value instanceof String) {
            String curValue = String.valueOf(value);
            if (storage.contains(key)) {
                String lastValue = storage.getString(key, "");
                if (curValue != null && !curValue.equals(lastValue)) {
                    isChanged = true;
                }
            } else {
                isChanged = true;
            }
        } else if (value instanceof Integer) {
            int curValue = (Integer) value;
            if (storage.contains(key)) {
                int lastValue = storage.getInt(key, 0);
                isChanged = curValue != lastValue;
            } else {
                isChanged = true;
            }
        } else if (value instanceof Long) {
            long curValue = (Long) value;
            if (storage.contains(key)) {
                long lastValue = storage.getLong(key, 0L);
                isChanged = curValue != lastValue;
            } else {
                isChanged = true;
            }
        } else if (value instanceof Boolean) {
            boolean curValue = (Boolean) value;
            if (storage.contains(key)) {
                boolean lastValue = storage.getBoolean(key, false);
                isChanged = curValue != lastValue;
            } else {
                isChanged = true;
            }
        } else if (value instanceof Float) {
            // Floats and doubles compare with !=, so a NaN always counts as changed and is
            // rewritten on each put, while 0.0 and -0.0 count as equal.
            float curValue = (Float) value;
            if (storage.contains(key)) {
                float lastValue = storage.getFloat(key, 0.0F);
                isChanged = curValue != lastValue;
            } else {
                isChanged = true;
            }
        } else if (value instanceof Double) {
            double curValue = (Double) value;
            if (storage.contains(key)) {
                double lastValue = storage.getDouble(key, 0.0);
                isChanged = curValue != lastValue;
            } else {
                isChanged = true;
            }
        }
        return isChanged;
    }

    @SuppressWarnings("unchecked")
    private void notifyChangeSubject(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 5806340)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 5806340);
            return;
        }
        // If no one has asked for a change subject for this key, the value is still stored but
        // emitted nowhere.
        if (changeSubjects.containsKey(key)) {
            changeSubjects.get(key).onNext(value);
        }
    }

    public String getString(String key, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, 9053579)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, 9053579);
        }
        checkInited("getString " + key + ", but not inited");
        // Each getter checks init first and then passes the caller's default straight to storage.
        return storage.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, 6682528)) {
            return (int) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, 6682528);
        }
        checkInited("getInt " + key + ", but not inited");
        return storage.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 291363)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 291363);
        }
        checkInited("getBoolean " + key + ", but not inited");
        return storage.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, 5337056)) {
            return (long) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, 5337056);
        }
        checkInited("getLong " + key + ", but not inited");
        return storage.getLong(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, 999514)) {
            return (float) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, 999514);
        }
        checkInited("getFloat " + key + ", but not inited");
        return storage.getFloat(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, 15312815)) {
            return (double) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, 15312815);
        }
        checkInited("getDouble " + key + ", but not inited");
        return storage.getDouble(key, defaultValue);
    }
}
