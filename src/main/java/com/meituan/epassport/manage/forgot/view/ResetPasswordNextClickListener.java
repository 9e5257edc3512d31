/*
 * Forwards each click, with its view, to EPassportResetPasswordFragment.onToggleClicked for the
 * fragment held in the final field.
 */
package com.meituan.epassport.manage.forgot.view;

import android.view.View;

public class ResetPasswordNextClickListener implements View.OnClickListener {

    public final EPassportResetPasswordFragment fragment;

    public ResetPasswordNextClickListener(EPassportResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EPassportResetPasswordFragment.onToggleClicked(fragment, view);
    }
}
