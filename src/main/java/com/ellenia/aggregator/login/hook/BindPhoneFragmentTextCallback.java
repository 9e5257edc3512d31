/*
 * RxJava Action1 that casts each emitted value to CharSequence and passes it to
 * HookEPassportBindPhoneFragment.dispatchTextChange; a value of any other type throws
 * ClassCastException.
 */
package com.ellenia.aggregator.login.hook;

import rx.functions.Action1;

public class BindPhoneFragmentTextCallback implements Action1 {
    public final HookEPassportBindPhoneFragment fragment;

    public BindPhoneFragmentTextCallback(HookEPassportBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object value) {
        HookEPassportBindPhoneFragment.dispatchTextChange(this.fragment, (CharSequence) value);
    }
}
