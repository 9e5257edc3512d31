package com.sankuai.xm.coredata.bean;

/**
 * Stand-in for the XM IM SDK: a pass-through data message.
 */
public class DataMessage {
    private final int type;
    private final byte[] data;

    public DataMessage(int type, byte[] data) {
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
