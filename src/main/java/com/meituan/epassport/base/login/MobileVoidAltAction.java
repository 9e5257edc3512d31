/*
 * An RxJava Action1 that passes each emitted event, cast to Void, to the mobile login fragment's
 * static dispatchAltVoidClick, not dispatchVoidClick.
 */
package com.meituan.epassport.base.login;

import rx.functions.Action1;

public class MobileVoidAltAction implements Action1 {
    public final EPassportMobileLoginFragment fragment;

    public MobileVoidAltAction(EPassportMobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object event) {
        EPassportMobileLoginFragment.dispatchAltVoidClick(this.fragment, (Void) event);
    }
}
