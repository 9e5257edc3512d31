/*
 * Carries a latitude and longitude together with a waybill id and a report type, for which
 * TYPE_POI and TYPE_USER are the two named values.
 */
package com.meituan.banma.locate.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class LocationAccurateMonitorDataBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int TYPE_POI = 1;
    public static final int TYPE_USER = 2;

    public double currentLat;
    public double currentLng;
    public long waybillId;//上报的waybillId
    public long type;//上报的类型
}
