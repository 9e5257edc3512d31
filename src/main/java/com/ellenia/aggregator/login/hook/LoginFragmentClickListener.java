/*
 * Click listener that passes the clicked view and the stored login fragment to
 * HookEPassportLoginFragment.dispatchRegisterWarningClick.
 */
package com.ellenia.aggregator.login.hook;

import android.view.View;

public class LoginFragmentClickListener implements View.OnClickListener {
    public final HookEPassportLoginFragment fragment;

    public LoginFragmentClickListener(HookEPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HookEPassportLoginFragment.dispatchRegisterWarningClick(this.fragment, view);
    }
}
