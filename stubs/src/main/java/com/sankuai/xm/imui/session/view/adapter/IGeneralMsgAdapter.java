package com.sankuai.xm.imui.session.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.imui.session.entity.MessageWrapper;

import java.util.Set;

/**
 * Stand-in for the XM IM SDK: views of custom (general) messages.
 */
public interface IGeneralMsgAdapter extends IExtraAdapter {
    Set<Integer> getViewTypes();

    int getViewType(GeneralMessage message);

    void init(Context context);

    View createView(Context context, MessageWrapper<GeneralMessage> message, ViewGroup parent);

    void bindView(View view, MessageWrapper<GeneralMessage> message);

    void release();
}
