/*
 * Rx click action that forwards each emission, as Void, to the fragment's submitBind, which sends
 * the dialing code, phone and SMS code for binding.
 */
package com.meituan.epassport.manage.bindphone;

import rx.functions.Action1;

public class BindClickAction implements Action1 {
    public final EPassportBindPhoneFragment fragment;

    public BindClickAction(EPassportBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override // rx.functions.Action1
    public void call(Object v) {
        EPassportBindPhoneFragment.submitBind(this.fragment, (Void) v);
    }
}
