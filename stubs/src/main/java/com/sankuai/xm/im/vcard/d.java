package com.sankuai.xm.im.vcard;

/**
 * Stand-in for the XM IM SDK: a vcard query (id, type, channel).
 */
public class d {
    private final long id;
    private final int type;
    private final short channel;

    private d(long id, int type, short channel) {
        this.id = id;
        this.type = type;
        this.channel = channel;
    }

    public static d a(long id, int type, short channel) {
        return new d(id, type, channel);
    }

    public long a() {
        return id;
    }

    public int b() {
        return type;
    }

    public short d() {
        return channel;
    }
}
