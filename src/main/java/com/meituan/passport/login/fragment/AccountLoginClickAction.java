/*
 * Forwards each PassportClickAction click to AccountLoginFragment.dispatchPrimaryClick, passing
 * the fragment captured at construction and the clicked view, so that fragment's handler does the
 * work.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

import com.meituan.passport.clickaction.PassportClickAction;

public class AccountLoginClickAction implements PassportClickAction {

    public final AccountLoginFragment accountLoginFragment;

    public AccountLoginClickAction(AccountLoginFragment accountLoginFragment) {
        this.accountLoginFragment = accountLoginFragment;
    }

    @Override
    public void onClick(View view) {
        AccountLoginFragment.dispatchPrimaryClick(accountLoginFragment, view);
    }
}
