/*
 * Third separate click route for the bind-phone fragment: each clicked view is passed, with the
 * stored fragment, to HookEPassportBindPhoneFragment.dispatchThirdViewClick.
 */
package com.ellenia.aggregator.login.hook;

import android.view.View;

public class BindPhoneFragmentThirdClickListener implements View.OnClickListener {
    public final HookEPassportBindPhoneFragment fragment;

    public BindPhoneFragmentThirdClickListener(HookEPassportBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HookEPassportBindPhoneFragment.dispatchThirdViewClick(this.fragment, view);
    }
}
