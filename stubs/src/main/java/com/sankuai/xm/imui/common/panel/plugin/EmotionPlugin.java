package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the XM IM SDK: the emotion panel switch (no emotion packages here).
 */
public class EmotionPlugin extends Plugin {
    public EmotionPlugin(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
