package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the XM IM SDK: the voice input switch (no recording here).
 */
public class VoicePlugin extends Plugin {
    private boolean reverse;

    public VoicePlugin(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    @Override
    public void onClicked() {
        notifyPluginEvent(65536, null);
    }
}
