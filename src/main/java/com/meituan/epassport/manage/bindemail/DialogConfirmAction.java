/*
 * Rx click action that hands each item, cast to Void, to the already-bound dialog's static bind
 * dispatcher. It keeps only the dialog reference.
 */
package com.meituan.epassport.manage.bindemail;

import rx.functions.Action1;

public class DialogConfirmAction implements Action1 {
    public final EPassportAlreadyBindEmailDialog dialog;

    public DialogConfirmAction(EPassportAlreadyBindEmailDialog ePassportAlreadyBindEmailDialog) {
        this.dialog = ePassportAlreadyBindEmailDialog;
    }

    @Override // rx.functions.Action1
    public void call(Object aVoid) {
        EPassportAlreadyBindEmailDialog.dispatchBindClick(this.dialog, (Void) aVoid);
    }
}
