/*
 * Maps sensor readings between SensorBean objects and rows of a SQLite table. createTable builds
 * the schema and a descending collect_tm index, toContentValues turns a bean into insert values,
 * and readBean turns a cursor row back into a bean. The two overrides at the end connect these
 * typed methods to the untyped callbacks of BaseTable, so rows flow from bean to ContentValues to
 * database to Cursor and back to bean.
 */
package com.meituan.android.common.aidata.data.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.android.common.aidata.data.bean.SensorBean;
import com.meituan.android.common.aidata.database.BaseTable;
import com.meituan.android.common.aidata.database.DatabaseConfig;
import com.meituan.android.common.aidata.utils.Logger;

public class SensorTable extends BaseTable {
    public static final String TAG = "a";

    @Override
    public String getTableName() {
        return null;
    }

    /**
     * Registers the table with BaseTable under the name "SensorTable", along with the helper and
     * the sensor database configuration.
     */
    public SensorTable(SQLiteOpenHelper helper) {
        super("SensorTable", helper, DatabaseConfig.SENSOR_CONFIG);
    }

    /**
     * Reads the row at the cursor's current position into a new bean, one column at a time through
     * BaseTable.getColumnValue. The cursor must already point at a row, and its column names must
     * match those created in createTable.
     */
    public SensorBean readBean(Cursor cursor) {
        SensorBean bean = new SensorBean();
        // Unlike toContentValues, this reads id back, so beans loaded from the database carry the
        // value SQLite assigned.
        bean.id = getColumnValue(cursor, "id", Long.class);
        bean.collect_id = getColumnValue(cursor, "collect_id", String.class);
        bean.collect_tm = getColumnValue(cursor, "collect_tm", Long.class);
        bean.seq = getColumnValue(cursor, "seq", Long.class);
        bean.pv_cid = getColumnValue(cursor, "pv_cid", String.class);
        bean.accelerate = getColumnValue(cursor, "accelerate", String.class);
        bean.linear_accelerate = getColumnValue(cursor, "linear_accelerate", String.class);
        bean.gravity = getColumnValue(cursor, "gravity", String.class);
        bean.gyroscope = getColumnValue(cursor, "gyroscope", String.class);
        bean.vector = getColumnValue(cursor, "vector", String.class);
        bean.temperate = getColumnValue(cursor, "temperate", String.class);
        bean.light = getColumnValue(cursor, "light", String.class);
        bean.magnetic = getColumnValue(cursor, "magnetic", String.class);
        bean.pressure = getColumnValue(cursor, "pressure", String.class);
        bean.pro = getColumnValue(cursor, "pro", String.class);
        bean.humidity = getColumnValue(cursor, "humidity", String.class);
        bean.hight_gap = getColumnValue(cursor, "hight_gap", String.class);
        return bean;
    }

    public ContentValues toContentValues(SensorBean bean) {
        // A null bean yields null rather than an empty set of values.
        if (bean == null) {
            return null;
        }
        ContentValues cv = new ContentValues();
        // id is left out so the AUTOINCREMENT primary key assigns it on insert.
        cv.put("collect_id", bean.collect_id);
        cv.put("collect_tm", bean.collect_tm);
        cv.put("seq", bean.seq);
        cv.put("pv_cid", bean.pv_cid);
        cv.put("accelerate", bean.accelerate);
        cv.put("linear_accelerate", bean.linear_accelerate);
        cv.put("gravity", bean.gravity);
        cv.put("gyroscope", bean.gyroscope);
        cv.put("vector", bean.vector);
        cv.put("temperate", bean.temperate);
        cv.put("light", bean.light);
        cv.put("magnetic", bean.magnetic);
        cv.put("pressure", bean.pressure);
        cv.put("pro", bean.pro);
        cv.put("humidity", bean.humidity);
        cv.put("hight_gap", bean.hight_gap);
        return cv;
    }

    public void createTable(SQLiteDatabase db) {
        Logger.debug(TAG, "--- createTable entry begin");
        String tableName = getName();
        boolean createTable = true;
        // IF NOT EXISTS lets this run again on an existing database without error, and that path
        // still counts as success below.
        try {
            String createTableSql = "CREATE TABLE IF NOT EXISTS " + tableName + "(id INTEGER PRIMARY KEY AUTOINCREMENT,collect_id TEXT," +
                    "collect_tm INTEGER,seq INTEGER,pv_cid TEXT,accelerate TEXT,linear_accelerate TEXT,gravity TEXT,gyroscope TEXT," +
                    "vector TEXT,temperate TEXT,light TEXT,magnetic TEXT,pressure TEXT,pro TEXT,humidity TEXT,hight_gap TEXT)";
            db.execSQL(createTableSql);
        } catch (Exception e) {
            createTable = false;
            Logger.error(TAG, (Object) ("--- createTable failed: " + e));
        }
        // The index is only built when the table itself was created
        if (createTable) {
            try {
                // The index orders collect_tm descending; if building it fails, the failure is
                // only logged and the table stays in place.
                String createIndex = "CREATE INDEX IF NOT EXISTS time_index ON " + tableName + "(collect_tm DESC)";
                Logger.debug(TAG, "--- start create index: " + createIndex);
                db.execSQL(createIndex);
            } catch (Exception e) {
                Logger.error(TAG, (Object) ("--- build index failed: " + e));
            }
        }
        Logger.debug(TAG, "--- createTable entry end");
    }

    @Override
    public ContentValues toContentValues(Object bean) {
        return this.toContentValues((SensorBean) bean);
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        return this.readBean(cursor);
    }
}
