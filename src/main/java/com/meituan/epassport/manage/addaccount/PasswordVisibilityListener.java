/*
 * Passes each checked-state change of the password toggle to the fragment's private
 * togglePasswordVisibility, where checked shows the password and unchecked masks it.
 */
package com.meituan.epassport.manage.addaccount;

import android.widget.CompoundButton;

public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final EPassportAddAccountFragment fragment;

    public PasswordVisibilityListener(EPassportAddAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EPassportAddAccountFragment.dispatchPasswordToggle(fragment, buttonView, isChecked);
    }
}
