package com.sankuai.xm.imui.controller.group.bean;

/**
 * Stand-in for the XM IM SDK: a group announcement.
 */
public class GroupAnnouncement {
    private final String content;
    private boolean read;

    public GroupAnnouncement(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
