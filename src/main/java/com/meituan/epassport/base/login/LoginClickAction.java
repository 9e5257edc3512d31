/*
 * An RxJava Action1 that passes each emitted event, cast to Void, to the account login fragment's
 * static login-click dispatcher for the fragment it holds.
 */
package com.meituan.epassport.base.login;

import rx.functions.Action1;

public class LoginClickAction implements Action1 {
    public final EPassportAccountLoginFragment fragment;

    public LoginClickAction(EPassportAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object event) {
        EPassportAccountLoginFragment.dispatchLoginClickVoid(this.fragment, (Void) event);
    }
}
