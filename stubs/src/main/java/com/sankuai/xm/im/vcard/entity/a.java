package com.sankuai.xm.im.vcard.entity;

/**
 * Stand-in for the XM IM SDK: a vcard as the UI shows it (a avatar, c name, d uid).
 */
public class a {
    public String a;
    public String c;
    public long d;

    public a(long uid, String name, String avatar) {
        this.d = uid;
        this.c = name;
        this.a = avatar;
    }
}
