/*
 * Dialog button listener that forwards the dialog and the pressed button's which value, unchanged,
 * to HookEPassportLoginFragment.dispatchSignUpDialogConfirm for the stored fragment.
 */
package com.ellenia.aggregator.login.hook;

import android.content.DialogInterface;

public class LoginFragmentDialogClickListener implements DialogInterface.OnClickListener {
    public final HookEPassportLoginFragment fragment;

    public LoginFragmentDialogClickListener(HookEPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HookEPassportLoginFragment.dispatchSignUpDialogConfirm(this.fragment, dialog, which);
    }
}
