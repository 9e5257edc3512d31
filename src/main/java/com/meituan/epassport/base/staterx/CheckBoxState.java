/*
 * Adapts a CheckBox to StateObservable: checked maps to ENABLED and unchecked to DISABLED. The
 * constructor installs its own on-checked-change listener right away, replacing any listener set
 * earlier. Changes are only reported once observe has stored a listener, and observe pushes the
 * current state at once.
 */
package com.meituan.epassport.base.staterx;

import android.widget.CheckBox;
import android.widget.CompoundButton;

public class CheckBoxState implements StateObservable {

    public CheckBox checkBox;
    public StateListener listener;

    public CheckBoxState(CheckBox checkBox) {
        this.checkBox = checkBox;
        bindListener();
    }

    private void bindListener() {
        this.checkBox.setOnCheckedChangeListener(new CheckBoxListener(this));
    }

    /**
     * Reads the field into a local once, so the null check and the call use the same listener.
     */
    void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        StateListener listener = this.listener;
        if (listener != null) {
            listener.onStateChanged(isChecked ? ButtonState.ENABLED : ButtonState.DISABLED);
        }
    }

    @Override
    public ButtonState getState() {
        return checkBox.isChecked() ? ButtonState.ENABLED : ButtonState.DISABLED;
    }

    @Override
    public void observe(StateListener listener) {
        // Only one listener is kept; calling observe again replaces the previous one.
        this.listener = listener;
        listener.onStateChanged(getState());
    }
}
