package com.sankuai.xm.imui.controller.group.bean;

/**
 * Stand-in for the XM IM SDK: a group message that mentions the user.
 */
public class AtMeInfo {
    private final long gid;
    private final long fromUid;
    private final String fromName;
    private final long msgId;

    public AtMeInfo(long gid, long fromUid, String fromName, long msgId) {
        this.gid = gid;
        this.fromUid = fromUid;
        this.fromName = fromName;
        this.msgId = msgId;
    }

    public long getGid() {
        return gid;
    }

    public long getFromUid() {
        return fromUid;
    }

    public String getFromName() {
        return fromName;
    }

    public long getMsgId() {
        return msgId;
    }
}
