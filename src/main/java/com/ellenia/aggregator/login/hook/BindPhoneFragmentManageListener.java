/*
 * Adapts the epassport manage callback to the bind-phone fragment: each received value goes
 * unchanged to HookEPassportBindPhoneFragment.dispatchManageEvent, along with the stored fragment.
 */
package com.ellenia.aggregator.login.hook;

public class BindPhoneFragmentManageListener implements com.meituan.epassport.manage.n.a {
    public final HookEPassportBindPhoneFragment fragment;

    public BindPhoneFragmentManageListener(HookEPassportBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.meituan.epassport.manage.n value) {
        HookEPassportBindPhoneFragment.dispatchManageEvent(this.fragment, value);
    }
}
