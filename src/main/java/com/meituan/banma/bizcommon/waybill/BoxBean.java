package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;

/**
 * Packing box line of a waybill's goods table: its name and fee.
 */
public class BoxBean extends BaseBean {
    public String name;
    public double money;
}
