/*
 * Action1 that casts each emission to Void and hands it to dispatchRegisterWarningRxClick; a
 * non-null emission throws ClassCastException.
 */
package com.ellenia.aggregator.login.hook;

import rx.functions.Action1;

public class LoginFragmentVoidSecondCallback implements Action1 {
    public final HookEPassportLoginFragment fragment;

    public LoginFragmentVoidSecondCallback(HookEPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object value) {
        HookEPassportLoginFragment.dispatchRegisterWarningRxClick(this.fragment, (Void) value);
    }
}
