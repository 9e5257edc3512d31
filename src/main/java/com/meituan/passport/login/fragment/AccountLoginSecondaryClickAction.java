/*
 * Routes a PassportClickAction click to AccountLoginFragment.dispatchSecondaryClick for the
 * fragment held in its final field, which keeps this path apart from the primary and plain click
 * handlers.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

import com.meituan.passport.clickaction.PassportClickAction;

public class AccountLoginSecondaryClickAction implements PassportClickAction {

    public final AccountLoginFragment accountLoginFragment;

    public AccountLoginSecondaryClickAction(AccountLoginFragment accountLoginFragment) {
        this.accountLoginFragment = accountLoginFragment;
    }

    @Override
    public void onClick(View view) {
        AccountLoginFragment.dispatchSecondaryClick(accountLoginFragment, view);
    }
}
