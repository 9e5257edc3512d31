package com.meituan.epassport.base.staterx;

/**
 * A source of ButtonState.
 */
public interface StateObservable {
    ButtonState getState();

    void observe(StateListener listener);
}
