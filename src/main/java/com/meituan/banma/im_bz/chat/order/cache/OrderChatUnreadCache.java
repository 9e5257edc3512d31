package com.meituan.banma.im_bz.chat.order.cache;

import com.meituan.banma.im_bz.common.ImBzWaybillId;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread message counts of order chats, by waybill id.
 */
public class OrderChatUnreadCache {
    public Map<ImBzWaybillId, Integer> unreadCounts = new HashMap<>();

    public synchronized void clearUnreadCount(ImBzWaybillId id) {
        unreadCounts.remove(id);
    }

    public synchronized void increaseUnreadCount(ImBzWaybillId id) {
        unreadCounts.put(id, getUnreadCount(id) + 1);
    }

    public synchronized void updateUnreadCounts(Map<ImBzWaybillId, Integer> counts) {
        if (counts != null) {
            unreadCounts.putAll(counts);
        }
    }

    public synchronized int getUnreadCount(ImBzWaybillId id) {
        Integer count = unreadCounts.get(id);
        return count == null ? 0 : count;
    }

    public synchronized void clear() {
        unreadCounts.clear();
    }
}
