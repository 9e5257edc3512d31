package com.meituan.epassport.base.staterx;

/**
 * Receives the state of a source: once when observed, then on each change.
 */
public interface StateListener {
    default void onStateInit(ButtonState state) {
        onStateChanged(state);
    }

    void onStateChanged(ButtonState state);
}
