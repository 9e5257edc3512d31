package com.sankuai.xm.imui.session.entity;

import com.sankuai.xm.im.message.bean.IMMessage;

/**
 * Stand-in for the XM IM SDK: a typed message handed to a message view adapter.
 */
public class MessageWrapper<T extends IMMessage> {
    private final T message;

    public MessageWrapper(T message) {
        this.message = message;
    }

    public T getMessage() {
        return message;
    }
}
