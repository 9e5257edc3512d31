package com.meituan.banma.im_bz.service.msi.sf;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;

/**
 * Arguments of the getStarFireIMUnreadCount API: the chat to count.
 */
public class GetSFImUnreadCountRequest extends BaseBean {
    public OpenIMSessionRequest.ChatInfo chatInfo;
}
