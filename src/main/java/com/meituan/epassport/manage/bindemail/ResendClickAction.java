/*
 * Subscribed to the bind button's throttled clicks. Each click goes to the fragment's submit
 * handler, which validates the address and requests the binding.
 */
package com.meituan.epassport.manage.bindemail;

import rx.functions.Action1;

public class ResendClickAction implements Action1 {
    public final EPassportBindEmailFragment fragment;

    public ResendClickAction(EPassportBindEmailFragment ePassportBindEmailFragment) {
        this.fragment = ePassportBindEmailFragment;
    }

    @Override // rx.functions.Action1
    public void call(Object aVoid) {
        EPassportBindEmailFragment.dispatchResendClicked(this.fragment, (Void) aVoid);
    }
}
