/*
 * Holds one activity award's name, its money as text and a showTag int, with the constant SHOW_TAG
 * defined as zero.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class ActivityAwardBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int SHOW_TAG = 0;

    public String name;
    public String money;
    public int showTag;
}
