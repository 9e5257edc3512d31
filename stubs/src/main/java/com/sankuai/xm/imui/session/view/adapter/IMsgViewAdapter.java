package com.sankuai.xm.imui.session.view.adapter;

/**
 * Stand-in for the XM IM SDK: the message view adapters of a session.
 */
public interface IMsgViewAdapter {
    ICommonAdapter getCommonAdapter();

    IExtraAdapter getExtraAdapter(int type);
}
