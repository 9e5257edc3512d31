package com.meituan.epassport.base.staterx;

import android.view.View;

/**
 * Enables a button only while every watched source (text filled in, box checked) is ENABLED.
 */
public class StateRxBinder {
    public final StateRxBuilder builder = new StateRxBuilder();

    public static StateRxBinder create() {
        return new StateRxBinder();
    }

    public StateRxBinder watch(Object source) {
        builder.add(source);
        return this;
    }

    public void bind(final View target) {
        builder.observe(new StateListener() {
            @Override
            public void onStateChanged(ButtonState state) {
                target.setEnabled(state == ButtonState.ENABLED);
            }
        });
    }
}
