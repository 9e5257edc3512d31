/*
 * Forwards each click, with its view, to EPassportResetPasswordFragment.onResetPasswordClicked for
 * the fragment given to the constructor.
 */
package com.meituan.epassport.manage.forgot.view;

import android.view.View;

public class ResetPasswordClickListener implements View.OnClickListener {

    public final EPassportResetPasswordFragment fragment;

    public ResetPasswordClickListener(EPassportResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EPassportResetPasswordFragment.onResetPasswordClicked(fragment, view);
    }
}
