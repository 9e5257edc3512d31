/*
 * Persists sensor samples into the sensor table through a process-wide singleton and caps that
 * table at 2400 rows by deleting the oldest ids after each insert. getDataCount reads the current
 * row count. pendingCount is a public counter that this class only sets to zero, in the
 * constructor and in reset.
 */
package com.meituan.android.common.aidata.data;

import android.os.SystemClock;

import com.meituan.android.common.aidata.data.bean.SensorBean;
import com.meituan.android.common.aidata.data.table.SensorDataTable;
import com.meituan.android.common.aidata.database.DatabaseManager;
import com.meituan.android.common.aidata.database.DatabaseTable;
import com.meituan.android.common.aidata.utils.LogUtils;

import java.util.List;

/**
 * @describe 传感器数据处理，负责传感器缓存的获取和存储
 */
public class SensorDataHandler {

    public int pendingCount;

    private SensorDataHandler() {
        pendingCount = 0;
    }

    /**
     * INSTANCE is created when the holder class is first initialized, which JVM class
     * initialization performs once and thread-safely, on the first getInstance call.
     */
    public static class SingletonHolder {
        public static final SensorDataHandler INSTANCE = new SensorDataHandler();

        public static SensorDataHandler getInstance() {
            return INSTANCE;
        }
    }

    public static SensorDataHandler getInstance() {
        return SensorDataHandler.SingletonHolder.getInstance();
    }

    /**
     * 存储传感器缓存
     *
     * @param sensorDataList 传感器缓存列表
     */
    public void storeSensorData(List<SensorBean> sensorDataList) {
        long start = SystemClock.elapsedRealtime();
        LogUtils.log("SensorDataHandler", " ---------------------------------------------------------- store sensor data begin");
        // A null or empty list returns before any database access, so only the begin log line
        // appears and no end line.
        if (sensorDataList == null || sensorDataList.size() == 0) {
            return;
        }
        DatabaseTable sensorJobTable = DatabaseManager.getInstance().getTable(SensorDataTable.class);
        // If the table lookup yields null, nothing is stored and no trimming occurs.
        if (sensorJobTable != null) {
            LogUtils.log("SensorDataHandler", "before insert data sensor data count=" + sensorJobTable.count(null, null));
            sensorJobTable.insert(sensorDataList);
            // 获取当前 count
            int currentCount = sensorJobTable.count(null, null);
            LogUtils.log("SensorDataHandler", "after insert data sensor data count=" + currentCount + ", insert duration="
                    + (SystemClock.elapsedRealtime() - start));
            // Example: 2450 rows gives overCount 50. The query returns the 50 smallest ids, and
            // the delete removes every row whose id is at most the 50th of them, so with unique
            // ids exactly those 50 rows go.
            if (currentCount > 2400) {
                // 大于限定数量，则删除多余的数据
                int overCount = currentCount - 2400;
                LogUtils.log("SensorDataHandler", "current data count over max, over count =" + overCount);
                // 查询超出数量的最早数据
                List<SensorBean> sensorDataDelList = sensorJobTable.rawQuery(String.format("select * from %s order by id asc limit %d"
                        , sensorJobTable.getTableName(), overCount));
                if (sensorDataDelList != null && sensorDataDelList.size() > 0) {
                    SensorBean lastSensorData = sensorDataDelList.get(sensorDataDelList.size() - 1);
                    LogUtils.logObject("SensorDataHandler", "delete latest sensor bean tm=" + lastSensorData.collect_tm + ",id=" + lastSensorData.id);
                    int deleteCount = sensorJobTable.delete("id<= ?", new String[]{String.valueOf(lastSensorData.id)});
                    LogUtils.logObject("SensorDataHandler", "delete sensor data count=" + deleteCount + ", current data count="
                            + (deleteCount > 0 ? (currentCount - deleteCount) : currentCount));
                }
            }
        }

        LogUtils.log("SensorDataHandler", " ------------------------------------------------------------ " +
                "store sensor data end, duration=" + (SystemClock.elapsedRealtime() - start));
    }
    /**
     * Returns -1 when the table is unavailable, distinct from 0 for an empty table.
     */
    public int getDataCount() {
        DatabaseTable sensorJobTable = DatabaseManager.getInstance().getTable(SensorDataTable.class);
        if (sensorJobTable != null) {
            int count = sensorJobTable.count(null, null);
            return count;
        }
        return -1;
    }

    /**
     * Only clears pendingCount; the stored rows are left untouched.
     */
    public void reset() {
        pendingCount = 0;
    }

}
