package com.sankuai.xm.ui;

import com.sankuai.xm.im.vcard.VCardHelper;
import com.sankuai.xm.im.vcard.d;
import com.sankuai.xm.im.vcard.entity.VCard;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the XM IM SDK's UI entry: channel, vcard loading and avatar providers.
 */
public class a {
    private static final a INSTANCE = new a();
    private final Map<Short, com.sankuai.xm.im.desensitization.c> avatarProviders = new HashMap<>();
    private String channel;

    public static a a() {
        return INSTANCE;
    }

    public void a(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void a(d query, com.sankuai.xm.im.a<com.sankuai.xm.im.vcard.entity.a> callback) {
        VCard card = VCardHelper.get(query);
        if (card == null) {
            callback.onFailure(-1, "vcard not found");
        } else {
            callback.onSuccess(new com.sankuai.xm.im.vcard.entity.a(query.a(), card.name, card.avatar));
        }
    }

    public synchronized void a(short channel, com.sankuai.xm.im.desensitization.c provider) {
        avatarProviders.put(channel, provider);
    }

    public synchronized void a(short channel) {
        avatarProviders.remove(channel);
    }

    public synchronized com.sankuai.xm.im.desensitization.c getAvatarProvider(short channel) {
        return avatarProviders.get(channel);
    }
}
