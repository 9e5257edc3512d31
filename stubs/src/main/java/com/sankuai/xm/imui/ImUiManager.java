package com.sankuai.xm.imui;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.session.entity.SessionParams;

/**
 * Stand-in for the XM IM SDK's UI manager: reads the open session from {@link d}.
 */
public class ImUiManager {
    private static final ImUiManager INSTANCE = new ImUiManager();

    public static ImUiManager getInstance() {
        return INSTANCE;
    }

    public SessionId getSessionId() {
        return d.a().getSessionId();
    }

    public SessionId getCurrentSession() {
        return d.a().getSessionId();
    }

    public long getChatId() {
        return d.a().e();
    }

    public long getCurrentChatId() {
        return d.a().e();
    }

    public long getCurrentGroupId() {
        SessionId sessionId = d.a().getSessionId();
        return sessionId == null ? 0 : sessionId.getGroupId();
    }

    public short getAppId() {
        return IMClient.a().getAppId();
    }

    public SessionParams getSessionParams() {
        return d.a().d();
    }
}
