package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the XM IM SDK: the send button.
 */
public class SendPlugin extends Plugin {
    public SendPlugin(Context context) {
        this(context, null);
    }

    public SendPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CharSequence getPluginName() {
        return "\u53d1\u9001";
    }

    @Override
    public void onClicked() {
        if (getHost() != null) {
            getHost().send();
        }
    }
}
