/*
 * An RxJava Action1 that passes each emitted event, cast to Void, to the account login fragment's
 * static forget-click dispatcher for the fragment it holds.
 */
package com.meituan.epassport.base.login;

import rx.functions.Action1;

public class ForgetClickAction implements Action1 {
    public final EPassportAccountLoginFragment fragment;

    public ForgetClickAction(EPassportAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object event) {
        EPassportAccountLoginFragment.dispatchForgetClick(this.fragment, (Void) event);
    }
}
