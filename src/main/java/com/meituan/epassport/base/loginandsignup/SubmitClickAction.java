/*
 * Rx action subscribed to the login button's throttled click stream; it casts each emitted click
 * to Void and forwards it to the fragment's onSubmit entry point.
 */
package com.meituan.epassport.base.loginandsignup;

import rx.functions.Action1;

public class SubmitClickAction implements Action1 {
    public final EPassportLoginOrSignUpFragment fragment;

    public SubmitClickAction(EPassportLoginOrSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        EPassportLoginOrSignUpFragment.onSubmit(this.fragment, (Void) obj);
    }
}
