/*
 * Extends the session request's ChatInfo with an unread count and a free-form extension string.
 */
package com.meituan.banma.im_bz.common;

import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;

/**
 * 标准会话类型
 */
public class StandardChatInfo extends OpenIMSessionRequest.ChatInfo {

    public int unreadCount;

    public String extension;

}
