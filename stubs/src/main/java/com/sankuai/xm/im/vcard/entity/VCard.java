package com.sankuai.xm.im.vcard.entity;

/**
 * Stand-in for the XM IM SDK: a user or group card.
 */
public class VCard {
    public String name;
    public String avatar;

    public VCard(String name, String avatar) {
        this.name = name;
        this.avatar = avatar;
    }
}
