/*
 * Dialog button listener that hands the dialog and the clicked button's which value to the
 * fragment's static dispatchLoginDialogConfirm. It keeps no state besides the fragment.
 */
package com.meituan.epassport.base.signup;

import android.content.DialogInterface;

public class SignUpDialogClickListener implements DialogInterface.OnClickListener {

    public final EPassportSignUpFragment fragment;

    public SignUpDialogClickListener(EPassportSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        EPassportSignUpFragment.dispatchLoginDialogConfirm(fragment, dialog, which);

    }
}
