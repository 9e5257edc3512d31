/*
 * An RxJava Action1 that passes each emitted event, cast to Void, to the login fragment's static
 * register-warning click forwarder for the fragment it holds.
 */
package com.meituan.epassport.base.login;

import rx.functions.Action1;

public class RegisterWarningClickAction implements Action1 {
    public final EPassportLoginFragment fragment;

    public RegisterWarningClickAction(EPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object event) {
        EPassportLoginFragment.forwardRegisterWarningClick(this.fragment, (Void) event);
    }
}
