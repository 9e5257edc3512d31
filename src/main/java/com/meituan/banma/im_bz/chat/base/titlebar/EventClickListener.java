/*
 * Per-event click listener holding the title bar and event it was built for; a click passes both,
 * with the view, to ActionTitleBar.onEventClick, which ends in that bar's onAction.
 */
package com.meituan.banma.im_bz.chat.base.titlebar;

import android.view.View;

import com.meituan.banma.im_bz.request.startup.ImStartupConfig;

public class EventClickListener implements View.OnClickListener {

    public final ActionTitleBar titleBar;
    public final ImStartupConfig.Event event;

    public EventClickListener(ActionTitleBar titleBar, ImStartupConfig.Event event) {
        this.titleBar = titleBar;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        ActionTitleBar.onEventClick(titleBar, event, v);
    }
}
