package com.sankuai.xm.imui.session.entity;

import com.sankuai.xm.im.message.bean.IMMessage;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the XM IM SDK: a shown message with its receipt state.
 */
public class SessionMessage extends b {
    private final Set<Long> readUsers = new HashSet<>();
    private int receiptStatus;
    private int unreadCount = -1;

    public SessionMessage(IMMessage message) {
        super(message);
    }

    public IMMessage getRawMessage() {
        return a();
    }

    public int getDirection() {
        return g();
    }

    public int getReceiptStatus() {
        return receiptStatus;
    }

    public Set<Long> getReadUsers() {
        return readUsers;
    }

    public int getReceiptUnreadCount() {
        return unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
