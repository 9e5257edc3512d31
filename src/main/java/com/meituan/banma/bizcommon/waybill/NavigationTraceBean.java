/*
 * Groups a delivery trace, given as a list of NavigatePoint, with separate NavigateTraceProtocol
 * values for the delivery and fetch stages.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NavigationTraceBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    public List<NavigatePoint> deliveryTrace;
    public NavigateTraceProtocol deliveryProtocol;
    public NavigateTraceProtocol fetchProtocol;
}
