package com.sankuai.xm.imui.common.panel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.imui.common.panel.plugin.Plugin;

/**
 * Stand-in for the XM IM SDK: the send panel of a session.
 */
public interface ISendPanelAdapter {
    View createView(Context context, ViewGroup parent);

    boolean onPluginEvent(Plugin plugin, int event, Object data);

    void destroy();
}
