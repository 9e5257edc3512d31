package com.meituan.banma.nativecore;

import android.support.annotation.Nullable;

import java.util.Map;

/**
 * NCMonitorImpl builds a fresh map on each getBaseInfo call, and that map may be only partly
 * filled.
 */
public interface INCMonitor {

    /**
     * 上报指标
     * @param key 指标 key
     * @param extraMap 额外上报的 KV 标签
     * @param traceId traceId
     * @param value 指标数值
     */
    void report(String key, @Nullable Map<String, String> extraMap, @Nullable String traceId, float value);

    /**
     * 基础标签
     */
    Map<String, String> getBaseInfo();

}
