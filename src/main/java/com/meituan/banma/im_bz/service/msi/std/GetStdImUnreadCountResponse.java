package com.meituan.banma.im_bz.service.msi.std;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.common.StandardChatInfo;
import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

@MsiSupport
public class GetStdImUnreadCountResponse extends BaseBean {
    /**
     * The sum of the chats' counts.
     */
    public int unreadCount;

    /**
     * The chats asked for, in their order, each with its unreadCount.
     */
    public List<StandardChatInfo> chatInfos;
}
