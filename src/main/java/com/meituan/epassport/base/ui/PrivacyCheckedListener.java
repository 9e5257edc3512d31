package com.meituan.epassport.base.ui;

import android.widget.CompoundButton;

/**
 * Forwards each checked change, with the button and its new state, to
 * PrivacyView.onCheckChanged.
 */
public class PrivacyCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final PrivacyView privacyView;

    public PrivacyCheckedListener(PrivacyView privacyView) {
        this.privacyView = privacyView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        privacyView.onCheckChanged(buttonView, isChecked);
    }
}
