/*
 * Adapts AccountLoginFragment to a standard View.OnClickListener: every click and its view go to
 * AccountLoginFragment.dispatchClick for the stored fragment.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

public class AccountLoginClickListener implements View.OnClickListener {

    public final AccountLoginFragment accountLoginFragment;

    public AccountLoginClickListener(AccountLoginFragment accountLoginFragment) {
        this.accountLoginFragment = accountLoginFragment;
    }

    @Override
    public void onClick(View view) {
        AccountLoginFragment.dispatchClick(accountLoginFragment, view);
    }
}
