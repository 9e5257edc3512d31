/*
 * MSI event listener that passes each event's name, scope, JSON data and source module unchanged
 * to the adapter's handleAtResult, which inserts the picked group members as mentions.
 */
package com.meituan.banma.im_bz.chat.base.sendpanel;

import com.google.gson.JsonObject;
import com.meituan.msi.event.EventListener;

public class SendPanelEventListener implements EventListener {
    public final ImBzSendPanelAdapter adapter;

    public SendPanelEventListener(ImBzSendPanelAdapter imBzSendPanelAdapter) {
        this.adapter = imBzSendPanelAdapter;
    }

    @Override
    public void onEvent(String eventName, String scope, JsonObject data, String fromModule) {
        this.adapter.handleAtResult(eventName, scope, data, fromModule);
    }
}
