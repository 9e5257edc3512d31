package com.sankuai.xm.ui.entity;

/**
 * Stand-in for the XM IM SDK: a message body as the UI lists it.
 */
public class b {
    public long chatId;
    public int channel;
    public int category;
    public long peerUid;
    public int peerAppId;
}
