package com.sankuai.xm.im.message.bean;

/**
 * Stand-in for the XM IM SDK: a custom message with a type and a data payload.
 */
public class GeneralMessage extends IMMessage {
    private final int type;
    private final byte[] data;

    public GeneralMessage(int type, byte[] data) {
        super(16);
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
