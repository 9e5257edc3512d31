package com.sankuai.xm.im.vcard;

import com.sankuai.xm.im.vcard.entity.VCard;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the XM IM SDK: vcard queries, answered from the vcards that a start or a test put.
 */
public class VCardHelper {
    private static final Map<String, VCard> CARDS = new HashMap<>();

    public static d buildQuery(long id, int type, short channel) {
        return d.a(id, type, channel);
    }

    public static synchronized void put(long id, int type, VCard card) {
        CARDS.put(id + "/" + type, card);
    }

    public static synchronized VCard get(d query) {
        return CARDS.get(query.a() + "/" + query.b());
    }
}
