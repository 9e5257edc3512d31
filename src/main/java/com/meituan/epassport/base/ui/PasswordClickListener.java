/*
 * Right-drawable click listener for one PasswordInputText that sends each click to
 * PasswordInputText.handleToggleClick with the input and the clicked view.
 */
package com.meituan.epassport.base.ui;

import android.view.View;

public class PasswordClickListener implements BasicInputText.OnRightCompoundDrawableListener {

    public final PasswordInputText passwordInput;

    public PasswordClickListener(PasswordInputText passwordInput) {
        this.passwordInput = passwordInput;
    }

    @Override
    public void onClick(View v) {
        PasswordInputText.handleToggleClick(passwordInput, v);
    }
}
