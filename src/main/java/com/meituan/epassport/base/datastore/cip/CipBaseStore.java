/*
 * Base for the CIP-backed stores. It opens a CIPStorageCenter under the given name in
 * multi-process or single-process mode, then calls checkVersion. Subclasses read and write only
 * through the public storage field. migrateSharedPrefs copies a SharedPreferences file into the
 * store on the calling thread, then deletes the file's XML on a background task.
 */
package com.meituan.epassport.base.datastore.cip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.datastore.BaseDataStore;
import com.meituan.epassport.base.datastore.StorageLifecycle;
import com.meituan.epassport.base.utils.LogUtils2;

import java.io.File;
import java.util.Map;

/**
 * CIP 存储抽象层
 */
public class CipBaseStore extends BaseDataStore implements StorageLifecycle {
    public CIPStorageCenter storage;

    public CipBaseStore(String name) {
        // 2: 多进程模式, 1: 单进程模式
        storage = CIPStorageCenter.instance(EPassportSdkManager.getContext(), name,
                EPassportSdkManager.isSupportMultiProcess() ? 2 : 1);
        // Runs after storage is assigned, so anything it reaches through storage sees the opened
        // store.
        checkVersion();
    }

    @Override
    public void clear() {
        storage.clearByDefaultConfig();
    }

    @SuppressLint("StaticFieldLeak")
    public void migrateSharedPrefs(final String spName) {
        // Any Throwable from the copy or from starting the task is swallowed, so the caller gets
        // no error and the store may hold only part of the data.
        try {
            LogUtils2.log(getClass().getSimpleName(), "sp 数据迁移到 cip");
            // The copy runs synchronously before the delete is scheduled, so the file is fully
            // read before removal starts.
            migrateFromSharedPreferences(spName);
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // Builds the path from the app data directory. For example,
                    // "account_manager_sp" becomes shared_prefs/account_manager_sp.xml next to the
                    // files directory.
                    File file = new File(EPassportSdkManager.getContext().getFilesDir().getParent(), "shared_prefs/" + spName + ".xml");
                    if (file.exists()) {
                        file.delete();
                    }
                    return null;
                }
            }.execute();

        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onRelease() {
    }

    /**
     * Copies every entry of the SharedPreferences file into this store, keeping each value's type.
     */
    protected void migrateFromSharedPreferences(String spName) {
        Map<String, ?> entries = EPassportSdkManager.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE).getAll();
        // Keys are copied unchanged, so existing readers find migrated values under their old
        // names.
        for (Map.Entry<String, ?> entry : entries.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                storage.setString(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                storage.setInteger(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                storage.setBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Long) {
                storage.setLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                // Values of any other type, such as Set<String>, match no branch and are not
                // copied.
                storage.setFloat(entry.getKey(), (Float) value);
            }
        }
    }
}
