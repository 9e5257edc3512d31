/*
 * Button callback for the tips dialog shown after a change request is submitted. It routes the
 * tapped dialog to the fragment, which dismisses it and then finishes the host activity.
 */
package com.meituan.epassport.manage.bindemail;

import com.meituan.epassport.manage.TipsDialog;

public class DialogDismissListener implements TipsDialog.ButtonCallback {
    public final EPassportBindEmailFragment fragment;

    public DialogDismissListener(EPassportBindEmailFragment ePassportBindEmailFragment) {
        this.fragment = ePassportBindEmailFragment;
    }

    @Override // com.meituan.epassport.manage.TipsDialog.ButtonCallback
    public void onClick(TipsDialog tipsDialog) {
        EPassportBindEmailFragment.dispatchDialogDismissed(this.fragment, tipsDialog);
    }
}
