package com.sankuai.xm.imui.session.entity;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;

/**
 * Stand-in for the XM IM SDK: a message as the session shows it; a() the message, g() its
 * direction (1 received, 2 sent).
 */
public class b {
    private final IMMessage message;

    public b(IMMessage message) {
        this.message = message;
    }

    public IMMessage a() {
        return message;
    }

    public int g() {
        return message.getFromUid() == IMClient.a().getUid() ? 2 : 1;
    }
}
