/*
 * RxJava Action1 that casts each emission to Void, which only null satisfies, and passes it on to
 * HookEPassportBindPhoneFragment.dispatchClickEvent.
 */
package com.ellenia.aggregator.login.hook;

import rx.functions.Action1;

public class BindPhoneFragmentVoidCallback implements Action1 {
    public final HookEPassportBindPhoneFragment fragment;

    public BindPhoneFragmentVoidCallback(HookEPassportBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object value) {
        HookEPassportBindPhoneFragment.dispatchClickEvent(this.fragment, (Void) value);
    }
}
