/*
 * Fields shared by scan-order responses and extended by ScanOrderListBean: a numeric code, toast
 * and push texts, and a message priority.
 */
package com.ellenia.aggregator.net.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class BaseScanOrderBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    //吐司文案
    public String toastMsg;
    //push文案
    public String pushMsg;
    public int messagePriority;
}
