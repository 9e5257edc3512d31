package com.sankuai.xm.imui.session.view.adapter;

/**
 * Stand-in for the XM IM SDK: marker of a message-type specific adapter.
 */
public interface IExtraAdapter {
}
