/*
 * Click listener that hands each click, with its view, to
 * PrettyBottomDialog.forwardForgetAccountClick for the dialog given at construction, reaching its
 * private handler.
 */
package com.meituan.epassport.base.widgets;

import android.view.View;

public class ForgetAccountClickListener implements View.OnClickListener {
    public final PrettyBottomDialog dialog;

    public ForgetAccountClickListener(PrettyBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PrettyBottomDialog.forwardForgetAccountClick(dialog, v);
    }
}
