/*
 * Describes a delivery service by name and a double money amount, built either empty or from both
 * values; GoodsDetailTableJson holds one as its delivery field.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeliveryBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;  //配送服务的名称
    public double money;

    public DeliveryBean() {
    }

    public DeliveryBean(String name, double money) {
        Object[] objArr = {name, new Double(money)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the redirect check succeeds, the constructor returns before assigning anything,
        // leaving name null and money 0.0.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12783595)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12783595);
            return;
        }
        this.name = name;
        this.money = money;
    }
}
