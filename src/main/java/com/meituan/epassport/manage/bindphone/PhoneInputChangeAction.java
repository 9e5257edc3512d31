/*
 * Rx action that casts each emitted text to CharSequence and passes it to the fragment's
 * updateSendCodeButtonEnabled, which re-checks the phone number.
 */
package com.meituan.epassport.manage.bindphone;

import rx.functions.Action1;

public class PhoneInputChangeAction implements Action1 {
    public final EPassportBindPhoneFragment fragment;

    public PhoneInputChangeAction(EPassportBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override // rx.functions.Action1
    public void call(Object v) {
        EPassportBindPhoneFragment.updateSendCodeButtonEnabled(this.fragment, (CharSequence) v);
    }
}
