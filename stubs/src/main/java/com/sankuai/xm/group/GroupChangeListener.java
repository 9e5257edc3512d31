package com.sankuai.xm.group;

import java.util.List;

/**
 * Stand-in for the XM IM SDK: group change listener.
 */
public interface GroupChangeListener {
    void onGroupAnnouncementChanged(long chatId);

    void onGroupMembersChanged(long chatId, List<Long> members);
}
