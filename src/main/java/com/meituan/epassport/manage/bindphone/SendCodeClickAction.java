/*
 * Rx click action that forwards each emission, as Void, to the fragment's sendCode, which requests
 * an SMS code for the entered phone.
 */
package com.meituan.epassport.manage.bindphone;

import rx.functions.Action1;

public class SendCodeClickAction implements Action1 {
    public final EPassportBindPhoneFragment fragment;

    public SendCodeClickAction(EPassportBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override // rx.functions.Action1
    public void call(Object v) {
        EPassportBindPhoneFragment.sendCode(this.fragment, (Void) v);
    }
}
