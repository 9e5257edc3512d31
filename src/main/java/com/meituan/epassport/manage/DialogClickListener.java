/*
 * Click listener that setButtonText installs on the dialog button; each click goes through
 * TipsDialog.dispatchClick, which passes the dialog to the stored ButtonCallback.
 */
package com.meituan.epassport.manage;

import android.view.View;

public class DialogClickListener implements View.OnClickListener {
    public final TipsDialog dialog;
    public final TipsDialog.ButtonCallback callback;

    public DialogClickListener(TipsDialog tipsDialog, TipsDialog.ButtonCallback listener) {
        this.dialog=tipsDialog;
        this.callback = listener;
    }

    @Override
    public void onClick(View view) {
        TipsDialog.dispatchClick(dialog, callback, view);
    }
}
