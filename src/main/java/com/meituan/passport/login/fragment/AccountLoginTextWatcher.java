/*
 * Bridges PassportEditText text changes to the account login screen: each changed Editable is
 * handed, with the stored fragment, to AccountLoginFragment.dispatchTextChanged as soon as the
 * edit fires.
 */
package com.meituan.passport.login.fragment;

import android.text.Editable;

import com.meituan.passport.view.PassportEditText;

public class AccountLoginTextWatcher implements PassportEditText.TextChangeListener {

    public final AccountLoginFragment accountLoginFragment;

    public AccountLoginTextWatcher(AccountLoginFragment accountLoginFragment) {
        this.accountLoginFragment = accountLoginFragment;
    }

    @Override
    public void onTextChanged(Editable editable) {
        AccountLoginFragment.dispatchTextChanged(accountLoginFragment, editable);
    }
}
