/*
 * Receives each text change of the email input and passes it, cast to CharSequence, to the
 * fragment, which enables the countdown button only while the text is non-empty.
 */
package com.meituan.epassport.manage.bindemail;

import rx.functions.Action1;

public class EmailChangeAction implements Action1 {
    public final EPassportBindEmailFragment fragment;

    public EmailChangeAction(EPassportBindEmailFragment ePassportBindEmailFragment) {
        this.fragment = ePassportBindEmailFragment;
    }

    @Override // rx.functions.Action1
    public void call(Object charSequence) {
        EPassportBindEmailFragment.dispatchEmailChanged(this.fragment, (CharSequence) charSequence);
    }
}
