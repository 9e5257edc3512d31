/*
 * The answer bean of getOrderIMUnreadCount, marked @MsiSupport and carrying only the count.
 */
package com.meituan.banma.im_bz.service.msi.getorderimunreadcount;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class GetOrderIMUnreadCountResponse extends BaseBean {
    public int unreadCount;
}
