package com.meituan.epassport.manage.modifypassword.forgot;

import android.view.View;

/**
 * Forwards clicks on the commit button to the fragment's password check and submit.
 */
public class ResetPasswordClickListener implements View.OnClickListener {
    public final ModifyForgotResetPasswordFragment fragment;

    public ResetPasswordClickListener(ModifyForgotResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ModifyForgotResetPasswordFragment.onCommitClicked(fragment, v);
    }
}
