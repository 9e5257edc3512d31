package com.sankuai.xm.imui;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.entity.b;

import java.util.List;

/**
 * Stand-in for the XM IM SDK's message sender: sends into the open session, after the session
 * screen has decorated the message.
 */
public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public int b(IMMessage message, boolean resend) {
        SessionId sessionId = d.a().getSessionId();
        if (message == null || sessionId == null) {
            return -1;
        }
        message.setSessionId(sessionId);
        SessionFragment fragment = d.a().getFragment();
        if (fragment != null) {
            b entity = new b(message);
            if (fragment.onPreSendMessage(entity) || fragment.decorateMessage(entity)) {
                return -1;
            }
        }
        return IMClient.a().send(message);
    }

    public void a(List<IMMessage> messages, boolean resend) {
        for (IMMessage message : messages) {
            b(message, resend);
        }
    }
}
