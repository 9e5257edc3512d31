package com.sankuai.xm.ui;

import com.sankuai.xm.im.ImCallback;
import com.sankuai.xm.im.vcard.VCardHelper;
import com.sankuai.xm.im.vcard.d;
import com.sankuai.xm.im.vcard.entity.VCard;

/**
 * Stand-in for the XM IM SDK: vcard queries answered from {@link VCardHelper}.
 */
public class UiSdkManager {
    private static final UiSdkManager INSTANCE = new UiSdkManager();

    public static UiSdkManager getInstance() {
        return INSTANCE;
    }

    public void queryVCard(d query, ImCallback<VCard> callback) {
        VCard card = VCardHelper.get(query);
        if (card == null) {
            callback.onFailure(-1, "vcard not found");
        } else {
            callback.onSuccess(card);
        }
    }
}
