package com.sankuai.xm.im.message.bean;

/**
 * Stand-in for the XM IM SDK: an emotion message.
 */
public class EmotionMessage extends IMMessage {
    private final String name;

    public EmotionMessage(String name) {
        super(19);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
