/*
 * Records a refund application's cancelType and ctime; WaybillCancelByUserType names the
 * cancelType value 1.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class ApplyRefund extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int WaybillCancelByUserType = 1;

    public int cancelType;
    public int ctime;
}
