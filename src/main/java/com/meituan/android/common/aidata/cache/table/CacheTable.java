/*
 * Query contract for one cached table: callers count its rows and fetch rows by id, by a
 * DataRecord criteria, or by a raw SQLite query that returns CacheRow lists.
 */
package com.meituan.android.common.aidata.cache.table;

import com.meituan.android.common.aidata.cache.result.CacheResult;
import com.meituan.android.common.aidata.cache.result.CacheRow;
import com.meituan.android.common.aidata.data.DataRecord;

import java.util.List;

public interface CacheTable {

    /**
     * 查询表中总行数
     */
    int count();

    /**
     * @param id 在表中的id
     */
    CacheResult findById(long id);

    /**
     * 根据criteria查询符合的行
     */
    CacheResult find(DataRecord criteria);

    /**
     * sqlite 查询数据
     */
    List<CacheRow> query(String columns, String[] selection, String orderBy, boolean isLog);
}
