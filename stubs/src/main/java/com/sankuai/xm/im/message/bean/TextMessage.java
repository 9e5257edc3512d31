package com.sankuai.xm.im.message.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the XM IM SDK: a text message; it may mention users by uid, which it also carries
 * in its extension's "at" list (uids as text), where the receiving app looks for its own uid.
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
        List<String> at = new ArrayList<>();
        for (long uid : atUids) {
            at.add(String.valueOf(uid));
        }
        appendExtension(Collections.<String, Object>singletonMap("at", at));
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
