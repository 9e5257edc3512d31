/*
 * An RxJava Action1 that passes each emitted event, cast to Void, to the mobile login fragment's
 * static dispatchVoidClick for the fragment it holds.
 */
package com.meituan.epassport.base.login;

import rx.functions.Action1;

public class MobileVoidAction implements Action1 {
    public final EPassportMobileLoginFragment fragment;

    public MobileVoidAction(EPassportMobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object event) {
        EPassportMobileLoginFragment.dispatchVoidClick(this.fragment, (Void) event);
    }
}
