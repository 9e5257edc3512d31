package com.sankuai.xm.group;

import com.sankuai.xm.im.UiThreadCallback;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.controller.group.bean.GroupAnnouncement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the XM IM SDK's group service: announcements answer from what a start or a test
 * set with {@link #setAnnouncement}, which also tells the group's listeners.
 */
public class GroupService {
    private final Map<Long, GroupAnnouncement> announcements = new HashMap<>();
    private final Map<Long, List<GroupChangeListener>> listeners = new HashMap<>();

    public synchronized void addGroupChangeListener(long groupId, GroupChangeListener listener) {
        List<GroupChangeListener> list = listeners.get(groupId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(groupId, list);
        }
        list.add(listener);
    }

    public synchronized void removeGroupChangeListener(long groupId, GroupChangeListener listener) {
        List<GroupChangeListener> list = listeners.get(groupId);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void setAnnouncement(long groupId, GroupAnnouncement announcement) {
        List<GroupChangeListener> copy;
        synchronized (this) {
            announcements.put(groupId, announcement);
            List<GroupChangeListener> list = listeners.get(groupId);
            copy = list == null ? new ArrayList<GroupChangeListener>() : new ArrayList<>(list);
        }
        for (GroupChangeListener listener : copy) {
            listener.onGroupAnnouncementChanged(groupId);
        }
    }

    public void queryAnnouncement(SessionId sessionId, boolean remote, UiThreadCallback callback) {
        GroupAnnouncement announcement;
        synchronized (this) {
            announcement = announcements.get(sessionId.getChatId());
        }
        if (announcement == null) {
            callback.onFailureOnUIThread(-1, "no announcement");
        } else {
            callback.onSuccessOnUIThread(announcement);
        }
    }

    public void markAnnouncementRead(SessionId sessionId, GroupAnnouncement announcement) {
        GroupAnnouncement stored;
        synchronized (this) {
            stored = sessionId == null ? null : announcements.get(sessionId.getChatId());
        }
        if (stored != null) {
            stored.setRead(true);
        }
    }
}
