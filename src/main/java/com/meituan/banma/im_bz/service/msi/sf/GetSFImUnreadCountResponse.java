package com.meituan.banma.im_bz.service.msi.sf;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class GetSFImUnreadCountResponse extends BaseBean {
    public int unreadCount;
}
