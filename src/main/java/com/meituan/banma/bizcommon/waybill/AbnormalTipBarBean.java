/*
 * Holds the text and background colour string for an exception tip bar. toString quotes both
 * values, so a null field shows as 'null' inside quotes.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 功能描述：异常提示栏的内容与背景色
 */
public class AbnormalTipBarBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String exceptionContent;
    public String backgroundColor;

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6375685)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6375685);
        }
        // For exceptionContent late and backgroundColor #FF0000 this yields
        // AbnormalTipBarBean{exceptionContent='late', backgroundColor='#FF0000'}.
        return "AbnormalTipBarBean{exceptionContent='" + this.exceptionContent + '\'' + ", backgroundColor='" + this.backgroundColor + '\'' + '}';
    }
}
