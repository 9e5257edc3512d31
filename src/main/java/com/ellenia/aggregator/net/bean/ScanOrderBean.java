/*
 * Describes one order in a scan-order list: channel id, name and logo, delivery and order ids,
 * poiSeq, recipient name and phone, and the int flags isDelayOrder, prebook and scheduledMark.
 */
package com.ellenia.aggregator.net.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class ScanOrderBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int channelId;
    public String deliveryId;
    public String orderId;
    public String poiSeq;
    public int isDelayOrder;
    public String recipientPhone;
    public String recipientName;

    public int prebook;
    public int scheduledMark;

    public String channelName;
    public String channelLogo;

}
