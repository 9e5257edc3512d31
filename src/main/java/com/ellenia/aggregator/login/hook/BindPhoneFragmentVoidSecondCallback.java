/*
 * Same shape as BindPhoneFragmentVoidCallback, but routes emissions to dispatchSecondClickEvent,
 * so two Void streams reach separate handlers on one fragment.
 */
package com.ellenia.aggregator.login.hook;

import rx.functions.Action1;

public class BindPhoneFragmentVoidSecondCallback implements Action1 {
    public final HookEPassportBindPhoneFragment fragment;

    public BindPhoneFragmentVoidSecondCallback(HookEPassportBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object value) {
        HookEPassportBindPhoneFragment.dispatchSecondClickEvent(this.fragment, (Void) value);
    }
}
