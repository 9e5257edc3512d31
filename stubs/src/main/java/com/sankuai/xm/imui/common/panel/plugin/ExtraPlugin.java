package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the XM IM SDK: the "more" switch; its option view holds the extra plugins.
 */
public class ExtraPlugin extends Plugin {
    private final List<Plugin> plugins = new ArrayList<>();

    public ExtraPlugin(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void setPlugins(List<Plugin> plugins) {
        this.plugins.clear();
        if (plugins != null) {
            this.plugins.addAll(plugins);
        }
    }

    @Override
    public CharSequence getPluginName() {
        return "+";
    }

    @Override
    public View onCreateOptionView(LayoutInflater inflater, ViewGroup root) {
        LinearLayout row = new LinearLayout(getContext());
        for (Plugin plugin : plugins) {
            plugin.attach(getHost(), root);
            row.addView(plugin);
        }
        return row;
    }
}
