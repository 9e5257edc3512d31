package com.meituan.banma.im_bz.service.msi.getorderimunreadcount;

import com.meituan.banma.base.common.model.BaseBean;

/**
 * Arguments of the getOrderIMUnreadCount API: the waybill, by its logistics order id or by its
 * platform order id with the platform id (as ImBzWaybillId matches).
 */
public class GetOrderIMUnreadCountRequest extends BaseBean {
    public String logisticsOrderId;
    public String platformOrderId;
    public int platformId;
}
