/*
 * A dialog button listener that forwards the dialog and the pressed button index to the login
 * fragment's static sign-up dialog forwarder for the fragment it holds.
 */
package com.meituan.epassport.base.login;

import android.content.DialogInterface;

public class SignUpDialogClickListener implements DialogInterface.OnClickListener {
    public final EPassportLoginFragment fragment;

    public SignUpDialogClickListener(EPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        EPassportLoginFragment.forwardSignUpDialogClick(this.fragment, dialogInterface, which);
    }
}
