/*
 * Routes clicks to dispatchSecondViewClick instead of dispatchViewClick, so the view it is
 * attached to gets a separate handler on the same bind-phone fragment.
 */
package com.ellenia.aggregator.login.hook;

import android.view.View;

public class BindPhoneFragmentSecondClickListener implements View.OnClickListener {
    public final HookEPassportBindPhoneFragment fragment;

    public BindPhoneFragmentSecondClickListener(HookEPassportBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HookEPassportBindPhoneFragment.dispatchSecondViewClick(this.fragment, view);
    }
}
