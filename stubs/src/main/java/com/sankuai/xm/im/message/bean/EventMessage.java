package com.sankuai.xm.im.message.bean;

/**
 * Stand-in for the XM IM SDK: an event (system notice) message.
 */
public class EventMessage extends IMMessage {
    private final String text;

    public EventMessage(String text) {
        super(11);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
