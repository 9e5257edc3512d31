package com.meituan.banma.im_bz.service.msi.std;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;

import java.util.List;

/**
 * Arguments of the getIMStandardUnreadCount API: the chats to count, by chatId and channel.
 */
public class GetStdImUnreadCountRequest extends BaseBean {
    public List<OpenIMSessionRequest.ChatInfo> chatInfos;
}
