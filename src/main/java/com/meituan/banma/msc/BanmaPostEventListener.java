/*
 * Forwards each event it receives, unchanged, to MscBanmaPostEvent.postEvent; the shared INSTANCE
 * is the listener that MscBanmaPostEvent.register subscribes.
 */
package com.meituan.banma.msc;

import com.google.gson.JsonObject;
import com.meituan.msi.event.EventListener;

public class BanmaPostEventListener implements EventListener {
    public static final BanmaPostEventListener INSTANCE = new BanmaPostEventListener();

    @Override
    public void onEvent(String eventName, String channel, JsonObject data, String msg) {
        MscBanmaPostEvent.postEvent(eventName, channel, data, msg);
    }
}
