/*
 * Rx action that forwards each emitted value, cast to Void, to
 * EPassportAlreadyBindPhoneDialog.forwardCancelClick for the dialog it holds.
 */
package com.meituan.epassport.manage.bindphone;

import rx.functions.Action1;

public class AlreadyBindPhoneCancelAction implements Action1 {
    public final EPassportAlreadyBindPhoneDialog dialog;

    public AlreadyBindPhoneCancelAction(EPassportAlreadyBindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override // rx.functions.Action1
    public void call(Object v) {
        EPassportAlreadyBindPhoneDialog.forwardCancelClick(this.dialog, (Void) v);
    }
}
