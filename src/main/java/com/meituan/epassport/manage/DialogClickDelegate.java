/*
 * Click listener that setButtonRes installs on the dialog button; each click goes through
 * TipsDialog.dispatchClickRes to the stored ButtonCallback, which receives the dialog.
 */
package com.meituan.epassport.manage;

import android.view.View;

public class DialogClickDelegate implements View.OnClickListener {
    public final TipsDialog dialog;
    public final TipsDialog.ButtonCallback callback;

    public DialogClickDelegate(TipsDialog tipsDialog, TipsDialog.ButtonCallback listener) {
        this.dialog=tipsDialog;
        this.callback = listener;
    }

    @Override
    public void onClick(View view) {
        TipsDialog.dispatchClickRes(dialog, callback, view);
    }
}
