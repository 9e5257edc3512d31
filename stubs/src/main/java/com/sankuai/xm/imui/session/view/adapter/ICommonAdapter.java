package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.imui.session.entity.b;

/**
 * Stand-in for the XM IM SDK: common look of a message.
 */
public interface ICommonAdapter {
    int getNickNameVisibility(b message);
}
