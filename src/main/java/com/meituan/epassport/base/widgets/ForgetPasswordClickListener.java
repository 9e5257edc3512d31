/*
 * Click listener that hands each click, with its view, to
 * PrettyBottomDialog.forwardForgetPasswordClick for the dialog given at construction, reaching its
 * private handler.
 */
package com.meituan.epassport.base.widgets;

import android.view.View;

public class ForgetPasswordClickListener implements View.OnClickListener {
    public final PrettyBottomDialog dialog;

    public ForgetPasswordClickListener(PrettyBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PrettyBottomDialog.forwardForgetPasswordClick(dialog, v);
    }
}
