/*
 * Holds a point as int latitude and longitude plus a long backFlowTime; nothing here scales or
 * converts them.
 */
package com.ellenia.aggregator.net.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class Point extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 纬度
     */
    public int lat;

    /**
     * 点的经度
     */
    public int lng;

    public long backFlowTime;

}
