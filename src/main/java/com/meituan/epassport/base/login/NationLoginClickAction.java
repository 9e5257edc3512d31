/*
 * An RxJava Action1 that passes each emitted event, cast to Void, to the login fragment's static
 * nation-login click forwarder for the fragment it holds.
 */
package com.meituan.epassport.base.login;

import rx.functions.Action1;

public class NationLoginClickAction implements Action1 {
    public final EPassportLoginFragment fragment;

    public NationLoginClickAction(EPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object event) {
        EPassportLoginFragment.forwardNationLoginClick(this.fragment, (Void) event);
    }
}
