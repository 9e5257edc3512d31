/*
 * Adapts a View as a state source.
 */
package com.meituan.epassport.base.staterx;

import android.view.View;

/**
 * Reports ENABLED while the view is enabled.
 */
public class ViewState implements StateObservable {
    public final View view;

    public ViewState(View view) {
        this.view = view;
    }

    @Override
    public ButtonState getState() {
        return view.isEnabled() ? ButtonState.ENABLED : ButtonState.DISABLED;
    }

    @Override
    public void observe(StateListener listener) {
        // Calls the listener once with the current state and keeps no reference to it, so later
        // enable changes are not reported.
        listener.onStateChanged(getState());
    }
}
