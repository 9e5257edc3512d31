/*
 * Click listener that hands every clicked view to
 * HookEPassportBindPhoneFragment.dispatchViewClick, together with the fragment it was built with.
 */
package com.ellenia.aggregator.login.hook;

import android.view.View;

public class BindPhoneFragmentClickListener implements View.OnClickListener {
    public final HookEPassportBindPhoneFragment fragment;

    public BindPhoneFragmentClickListener(HookEPassportBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HookEPassportBindPhoneFragment.dispatchViewClick(this.fragment, view);
    }
}
