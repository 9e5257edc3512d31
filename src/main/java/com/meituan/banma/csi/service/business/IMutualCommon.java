package com.meituan.banma.csi.service.business;

import com.meituan.banma.csi.annotation.ICsi;
import com.meituan.banma.csi.base.CsiDispatcher;

import java.util.Map;

/**
 * Event reports shared by the business parts; null when no implementation is registered.
 */
public interface IMutualCommon extends ICsi {
    IMutualCommon sInstance = CsiDispatcher.getService(IMutualCommon.class);

    void report2DaBai(String event, Map<String, Object> params, long delay);
}
