/*
 * Click listener that passes each clicked view, with the stored login fragment, to
 * HookEPassportLoginFragment.dispatchMeituanTabClick.
 */
package com.ellenia.aggregator.login.hook;

import android.view.View;

public class LoginFragmentThirdClickListener implements View.OnClickListener {
    public final HookEPassportLoginFragment fragment;

    public LoginFragmentThirdClickListener(HookEPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HookEPassportLoginFragment.dispatchMeituanTabClick(this.fragment, view);
    }
}
