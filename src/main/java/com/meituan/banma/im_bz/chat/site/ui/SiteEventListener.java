/*
 * Adapter that lets the presenter subscribe to MsiEventBridge. Each received event, with its app
 * id, JSON payload and scope, is forwarded unchanged to SiteChatPresenter.handleEvent.
 */
package com.meituan.banma.im_bz.chat.site.ui;

import com.google.gson.JsonObject;
import com.meituan.msi.event.EventListener;

public class SiteEventListener implements EventListener {

    public final SiteChatPresenter presenter;

    public SiteEventListener(SiteChatPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onEvent(String event, String appId, JsonObject param, String scope) {
        presenter.handleEvent(event, appId, param, scope);
    }
}
