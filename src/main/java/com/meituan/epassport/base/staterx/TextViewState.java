/*
 * Adapts a TextView to StateObservable: empty text is DISABLED and any text is ENABLED. The
 * constructor attaches a TextWatcher that reports each edit, but only after observe has stored a
 * listener. observe also pushes the current state immediately. Other watchers already on the view
 * stay in place, since text watchers are added rather than replaced.
 */
package com.meituan.epassport.base.staterx;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

public class TextViewState implements StateObservable {

    public TextView textView;
    public StateListener listener;

    public TextViewState(TextView textView) {
        this.textView = textView;
        bindWatcher();
    }

    private void bindWatcher() {

        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before observe is called are not reported; observe reads the current
                // text instead.
                if (listener != null) {
                    // For example, deleting the last character of "a" reports DISABLED, and typing
                    // one character reports ENABLED.
                    listener.onStateChanged(TextUtils.isEmpty(s) ? ButtonState.DISABLED : ButtonState.ENABLED);
                }
            }
        });

    }

    @Override
    public ButtonState getState() {
        // The check is on length only, so text made of spaces counts as ENABLED.
        return TextUtils.isEmpty(textView.getText()) ? ButtonState.DISABLED : ButtonState.ENABLED;
    }

    @Override
    public void observe(StateListener listener) {

        // A second call to observe replaces the previous listener.
        this.listener = listener;
        listener.onStateChanged(getState());

    }
}
