/*
 * Holds an assessment result as display text plus a colour string, both plain public fields.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class AssessResult extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String text;
    public String color;
}
