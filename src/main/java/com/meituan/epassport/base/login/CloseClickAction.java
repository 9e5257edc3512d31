/*
 * An RxJava Action1 that forwards each emitted event, cast to Void, to the login fragment's static
 * back-click forwarder for the fragment it holds.
 */
package com.meituan.epassport.base.login;

import rx.functions.Action1;

public class CloseClickAction implements Action1 {
    public final EPassportLoginFragment fragment;

    public CloseClickAction(EPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object event) {
        EPassportLoginFragment.forwardBackClick(this.fragment, (Void) event);
    }
}
