/*
 * Click listener that passes each clicked view, with the stored login fragment, to
 * HookEPassportLoginFragment.dispatchAggregatorTabClick.
 */
package com.ellenia.aggregator.login.hook;

import android.view.View;

public class LoginFragmentSecondClickListener implements View.OnClickListener {
    public final HookEPassportLoginFragment fragment;

    public LoginFragmentSecondClickListener(HookEPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HookEPassportLoginFragment.dispatchAggregatorTabClick(this.fragment, view);
    }
}
