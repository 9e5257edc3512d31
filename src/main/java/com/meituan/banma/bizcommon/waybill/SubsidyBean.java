/*
 * SubsidyBean is one subsidy entry with a title and an amount, both kept as text, so no numeric
 * parsing happens here. It is Serializable for Java serialization.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SubsidyBean extends BaseBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String amount;
    public String title;
}
