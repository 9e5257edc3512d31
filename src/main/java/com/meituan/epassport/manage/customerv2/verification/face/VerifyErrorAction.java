/*
 * An RxJava Action1 that passes each emitted Void value, together with the fragment it holds, to
 * the static FindAccountVerificationFaceFragment.callOnNextClick.
 */
package com.meituan.epassport.manage.customerv2.verification.face;

import rx.functions.Action1;

public class VerifyErrorAction implements Action1<Void> {
    private final FindAccountVerificationFaceFragment fragment;

    public VerifyErrorAction(FindAccountVerificationFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Void aVoid) {
        FindAccountVerificationFaceFragment.callOnNextClick(fragment, aVoid);
    }
}
