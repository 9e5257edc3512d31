/*
 * Provides the single shared SQLite helper for the "sensor" database, built on DatabaseHelper. The
 * constructor opens version 1 of the database, registerTables adds a SensorTable, and onCreate and
 * onDatabaseUpgrade use that registered table to create its schema. query2 runs raw SQL under the
 * shared DatabaseConfig read lock and turns the cursor into CacheRow objects through a
 * ResultCollector. Empty results and query errors are sent to MonitorReporter instead of being
 * thrown.
 */
package com.meituan.android.common.aidata.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.aidata.AIData;
import com.meituan.android.common.aidata.cache.result.CacheRow;
import com.meituan.android.common.aidata.cache.result.ResultCollector;
import com.meituan.android.common.aidata.data.table.SensorTable;
import com.meituan.android.common.aidata.monitor.MonitorReporter;
import com.meituan.android.common.aidata.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Sensor数据库操作实现类
 */

public class SensorDataHelper extends DatabaseHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared volatile so the double-checked locking in getInstance never shows a partly built
     * instance to another thread.
     */
    public static volatile SensorDataHelper sInstance;

    public static SensorDataHelper getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy supports a redirect for this method, the call goes there and the body
        // below is skipped; every method in this class begins with the same check.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13177558)) {
            return (SensorDataHelper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13177558);
        }
        if (sInstance == null) {
            synchronized (SensorDataHelper.class) {
                // This second check runs inside the class lock, so two threads that both saw null
                // still build only one helper.
                if (sInstance == null) {
                    sInstance = new SensorDataHelper();
                }
            }
        }
        return sInstance;
    }

    public SensorDataHelper() {
        // Opens the database named "sensor" at version 1 using the application context held by
        // AIData.
        super(AIData.getContext(), "sensor", 1);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5333857)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5333857);
        }
    }

    @Override
    public void registerTables(DatabaseHelper dbHelper) {
        Object[] objArr = {dbHelper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5445162)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5445162);
        } else {
            // Registers the table under its class key, which is the key createSensorTable later
            // passes to getTable.
            registerTable(SensorTable.class, new SensorTable(dbHelper));
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Object[] objArr = {db};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10397567)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10397567);
            return;
        }
        // The base class creates its own tables first, and the sensor table is created after that.
        super.onCreate(db);
        createSensorTable(db);
    }

    private void createSensorTable(SQLiteDatabase db) {
        Object[] objArr = {db};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11936304)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11936304);
            return;
        }
        Logger.debug("DBSensorDataHelper", "start create sensor table");
        SensorTable table = getTable(SensorTable.class);
        // If the table was never registered, nothing is created and the problem is only logged.
        if (table != null) {
            table.createTable(db);
        } else {
            Logger.error("DBSensorDataHelper", (Object) "please add sensor table first");
        }
    }

    @Override
    public void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Object[] objArr = {db, Integer.valueOf(oldVersion), Integer.valueOf(newVersion)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14873640)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14873640);
            return;
        }
        super.onDatabaseUpgrade(db, oldVersion, newVersion);
        Logger.debug("DBSensorDataHelper", "update db from " + oldVersion + " to " + newVersion);
        // An upgrade runs the full onCreate again on the existing database, so both the base
        // tables and the sensor table are recreated.
        onCreate(db);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        Object[] objArr = {db};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13175171)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13175171);
            return;
        }
        super.onConfigure(db);
    }

    @Nullable
    public List<CacheRow> query2(String sql, String[] whereArgs, String token) {
        Object[] objArr = {sql, whereArgs, token};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11817044)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11817044);
        }
        Logger.error((Object) "DBSensorDataHelper--- query(String sql, String[] selectionArgs, String token) entry begin");
        Cursor cursor = null;
        // This check happens before the read lock is taken, so an early return leaves no lock to
        // release.
        if (TextUtils.isEmpty(sql)) {
            return null;
        }
        ResultCollector collector = new ResultCollector();
        // Shares DatabaseConfig.lock with the other helpers, so this read waits while any writer
        // holds the write lock.
        DatabaseConfig.lock.readLock().lock();
        try {
            try {
                cursor = getReadableDatabase().rawQuery(sql, whereArgs);
                // A null cursor and a cursor with zero rows are treated alike and reported with
                // the sql and token.
                if (cursor == null || cursor.getCount() == 0) {
                    Logger.error((Object) "DBSensorDataHelper--- query entry count <= 0");
                    MonitorReporter.getInstance().report("", "", "", "", "", "", "", sql, true, "db auth fail : result is null", "0.0.9.81.30", token);
                } else {
                    collector.collect(cursor);
                }
            } catch (Throwable e) {
                Logger.error("DBSensorDataHelper", (Object) (" - query failed:" + e));
                MonitorReporter.getInstance().report("", "", "", "", "", "", "", sql, true, e.getMessage(), "0.0.9.81.30", token);
            }
        } catch (Throwable th) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            collector.getResult();
            DatabaseConfig.lock.readLock().unlock();
            throw th;
        }
        // The cursor is closed before the result is read and before the lock is released.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        List<CacheRow> result = collector.getResult();
        // The read lock is released once on this path, which matches the single lock call made
        // above.
        DatabaseConfig.lock.readLock().unlock();
        Logger.error((Object) "DBSensorDataHelper--- query(String sql, String[] selectionArgs, String token) entry end");
        return result;
    }
}
