/*
 * Action1 that casts each emission to Void and hands it to dispatchWxLoginClick; a non-null
 * emission throws ClassCastException.
 */
package com.ellenia.aggregator.login.hook;

import rx.functions.Action1;

public class LoginFragmentVoidThirdCallback implements Action1 {
    public final HookEPassportLoginFragment fragment;

    public LoginFragmentVoidThirdCallback(HookEPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object value) {
        HookEPassportLoginFragment.dispatchWxLoginClick(this.fragment, (Void) value);
    }
}
