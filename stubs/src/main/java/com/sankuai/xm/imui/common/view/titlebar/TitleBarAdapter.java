package com.sankuai.xm.imui.common.view.titlebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the XM IM SDK: builds the session title bar.
 */
public abstract class TitleBarAdapter {
    public abstract View createView(Context context, ViewGroup parent);
}
