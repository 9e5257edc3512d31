package com.sankuai.xm.imui.session.view.adapter.impl;

import com.sankuai.xm.im.message.bean.EventMessage;
import com.sankuai.xm.imui.session.entity.MessageWrapper;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;

/**
 * Stand-in for the XM IM SDK: event message text.
 */
public class EventMsgAdapter implements IExtraAdapter {
    public String getShowText(MessageWrapper<EventMessage> message) {
        return message.getMessage().getText();
    }
}
