/*
 * Holds the title, content and description of a non-cash reward, with isEmpty reporting whether
 * its required parts are missing.
 */
package com.meituan.banma.bizcommon.waybill;

import android.text.TextUtils;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 功能描述：非现金奖励的标题、内容、说明
 */
public class NonCashRewardBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public String value;
    public String desc;

    public boolean isEmpty() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13160276)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13160276)).booleanValue();
        }
        // Only name and value count. A reward named Voucher with an empty value is empty, while a
        // missing desc alone never makes it empty.
        if (TextUtils.isEmpty(this.name) || TextUtils.isEmpty(this.value)) {
            return true;
        }
        return false;
    }
}
