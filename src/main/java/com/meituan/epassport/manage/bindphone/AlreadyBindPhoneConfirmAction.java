/*
 * Rx action that forwards each emitted value, cast to Void, to
 * EPassportAlreadyBindPhoneDialog.forwardBindClick for the dialog it holds.
 */
package com.meituan.epassport.manage.bindphone;

import rx.functions.Action1;

public class AlreadyBindPhoneConfirmAction implements Action1 {
    public final EPassportAlreadyBindPhoneDialog dialog;

    public AlreadyBindPhoneConfirmAction(EPassportAlreadyBindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override // rx.functions.Action1
    public void call(Object v) {
        EPassportAlreadyBindPhoneDialog.forwardBindClick(this.dialog, (Void) v);
    }
}
