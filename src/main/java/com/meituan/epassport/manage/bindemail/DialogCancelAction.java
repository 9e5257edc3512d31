/*
 * Rx click action that hands each item, cast to Void, to the already-bound dialog's static cancel
 * dispatcher. It keeps only the dialog reference.
 */
package com.meituan.epassport.manage.bindemail;

import rx.functions.Action1;

public class DialogCancelAction implements Action1 {
    public final EPassportAlreadyBindEmailDialog dialog;

    public DialogCancelAction(EPassportAlreadyBindEmailDialog ePassportAlreadyBindEmailDialog) {
        this.dialog = ePassportAlreadyBindEmailDialog;
    }

    @Override // rx.functions.Action1
    public void call(Object aVoid) {
        EPassportAlreadyBindEmailDialog.dispatchCancelClick(this.dialog, (Void) aVoid);
    }
}
