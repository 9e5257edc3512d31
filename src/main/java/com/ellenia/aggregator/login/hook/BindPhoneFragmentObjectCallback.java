/*
 * Forwards each object delivered through the base.ui callback interface to
 * HookEPassportBindPhoneFragment.dispatchItemEvent, paired with the fragment held since
 * construction.
 */
package com.ellenia.aggregator.login.hook;

public class BindPhoneFragmentObjectCallback implements com.meituan.epassport.base.ui.i.a {
    public final HookEPassportBindPhoneFragment fragment;

    public BindPhoneFragmentObjectCallback(HookEPassportBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object value) {
        HookEPassportBindPhoneFragment.dispatchItemEvent(this.fragment, value);
    }
}
