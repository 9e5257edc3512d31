package com.sankuai.xm.imui.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the XM IM SDK: a banner over the message list.
 */
public interface IBannerAdapter {
    View onCreateView(LayoutInflater inflater, ViewGroup parent);

    void onDestroy();

    boolean isOverlay();
}
