/*
 * Passes each emission and the fragment it holds to the static
 * FindAccountVerificationFaceFragment.callOnPreClick; it mirrors VerifyErrorAction, which calls
 * callOnNextClick instead.
 */
package com.meituan.epassport.manage.customerv2.verification.face;

import rx.functions.Action1;

public class VerifySuccessAction implements Action1<Void> {
    private final FindAccountVerificationFaceFragment fragment;

    public VerifySuccessAction(FindAccountVerificationFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Void aVoid) {
        FindAccountVerificationFaceFragment.callOnPreClick(fragment, aVoid);
    }
}
