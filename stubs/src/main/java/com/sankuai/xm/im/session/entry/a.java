package com.sankuai.xm.im.session.entry;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;

/**
 * Stand-in for the XM IM SDK: a session entry with its last message.
 */
public class a {
    private final SessionId sessionId;
    private final IMMessage lastMessage;

    public a(SessionId sessionId, IMMessage lastMessage) {
        this.sessionId = sessionId;
        this.lastMessage = lastMessage;
    }

    public SessionId getSessionId() {
        return sessionId;
    }
}
