package com.sankuai.xm.imui.session.view.adapter;

import android.view.View;

import com.sankuai.xm.imui.session.entity.SessionMessage;

/**
 * Stand-in for the XM IM SDK: the status line of a message.
 */
public interface ICommonStatusAdapter {
    int getMsgStatusVisibility(SessionMessage message);

    void onMsgStatusClick(View view, SessionMessage message);
}
