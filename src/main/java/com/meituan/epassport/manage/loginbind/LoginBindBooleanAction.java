/*
 * Rx Action1 that hands each emitted value, as a Boolean, to
 * EPassportLoginBindPhoneFragment.dispatchBindButtonEnabled for the fragment it holds.
 */
package com.meituan.epassport.manage.loginbind;

import rx.functions.Action1;

public class LoginBindBooleanAction implements Action1 {
    public final EPassportLoginBindPhoneFragment fragment;

    public LoginBindBooleanAction(final EPassportLoginBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        // A non-Boolean value throws ClassCastException; null passes the cast unchanged.
        EPassportLoginBindPhoneFragment.dispatchBindButtonEnabled(fragment, (Boolean) obj);
    }
}
