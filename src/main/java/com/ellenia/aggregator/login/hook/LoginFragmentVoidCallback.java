/*
 * Action1 that casts each emission to Void and hands it to dispatchCloseClick; a non-null emission
 * throws ClassCastException.
 */
package com.ellenia.aggregator.login.hook;

import rx.functions.Action1;

public class LoginFragmentVoidCallback implements Action1 {
    public final HookEPassportLoginFragment fragment;

    public LoginFragmentVoidCallback(HookEPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object value) {
        HookEPassportLoginFragment.dispatchCloseClick(this.fragment, (Void) value);
    }
}
