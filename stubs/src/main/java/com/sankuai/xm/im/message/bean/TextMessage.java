package com.sankuai.xm.im.message.bean;

/**
 * Stand-in for the XM IM SDK: a text message; it may mention users by uid.
 */
public class TextMessage extends IMMessage {
    private String text;
    private long[] atUids;

    public TextMessage(String text) {
        super(1);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setAtUids(long[] atUids) {
        this.atUids = atUids;
    }

    public boolean mentions(long uid) {
        if (atUids == null) {
            return false;
        }
        for (long at : atUids) {
            if (at == uid) {
                return true;
            }
        }
        return false;
    }
}
