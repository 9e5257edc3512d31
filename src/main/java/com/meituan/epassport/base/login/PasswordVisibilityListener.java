/*
 * A checked-change listener for the password visibility toggle. It forwards the toggle button and
 * its new checked state, with the fragment captured at construction, to the account login
 * fragment's static dispatcher.
 */
package com.meituan.epassport.base.login;

import android.widget.CompoundButton;

public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final EPassportAccountLoginFragment fragment;

    public PasswordVisibilityListener(EPassportAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        EPassportAccountLoginFragment.dispatchPasswordVisibility(this.fragment, compoundButton, isChecked);
    }
}
