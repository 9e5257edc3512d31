package com.sankuai.xm.imui.common.entity;

/**
 * Stand-in for the XM IM SDK: an @-mention of one or more users.
 */
public class AtInfo {
    private final long[] uids;
    private final String name;

    public AtInfo(long uid, String name) {
        this(new long[]{uid}, name);
    }

    public AtInfo(long[] uids, String name) {
        this.uids = uids;
        this.name = name;
    }

    public long[] getUids() {
        return uids;
    }

    public String getName() {
        return name;
    }
}
