package com.sankuai.xm.imui.session.view.adapter.impl;

import android.content.Context;
import android.view.View;

import com.sankuai.xm.imui.session.entity.SessionMessage;
import com.sankuai.xm.imui.session.entity.b;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.ICommonStatusAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the XM IM SDK: default look of a message (defaults the app's adapter overrides).
 */
public class CommonAdapter implements ICommonAdapter, ICommonStatusAdapter {
    public int getDefaultAvatarDrawableResource(b message) {
        return 0;
    }

    public int getTopSideLayout(Context context, b message) {
        return 0;
    }

    @Override
    public int getNickNameVisibility(b message) {
        return View.VISIBLE;
    }

    public int getBottomSideLayout(Context context, b message) {
        return 0;
    }

    public int getInnerSideLayout(Context context, b message) {
        return 0;
    }

    /** Long-press menu: 2 copy, 4 forward, 7 recall, 12 delete. */
    public Map<Integer, String> a(b message) {
        Map<Integer, String> items = new HashMap<>();
        items.put(2, "copy");
        items.put(4, "forward");
        items.put(12, "delete");
        return items;
    }

    public boolean onLongClick(View view, b message) {
        return false;
    }

    /** Shows the long-press menu; the stand-in has no menu view. */
    public void a(View view, b message) {
    }

    public int getBackgroundResource(b message) {
        return 0;
    }

    public boolean onTextLinkClick(View view, String url) {
        return false;
    }

    public Set<String> getTextLinkSchema() {
        return new HashSet<>();
    }

    @Override
    public int getMsgStatusVisibility(SessionMessage message) {
        return View.VISIBLE;
    }

    @Override
    public void onMsgStatusClick(View view, SessionMessage message) {
    }
}
