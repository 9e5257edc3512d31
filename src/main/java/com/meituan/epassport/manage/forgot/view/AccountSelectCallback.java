/*
 * Turns an AccountSelectListener callback into a call to
 * EPassportAccountInfoListFragment.selectAccount, passing the fragment given at construction
 * together with the chosen account.
 */
package com.meituan.epassport.manage.forgot.view;

import com.meituan.epassport.manage.forgot.model.AccInfo;

public class AccountSelectCallback implements EPassportAccountInfoListFragment.AccountSelectListener {
    public final EPassportAccountInfoListFragment fragment;

    public AccountSelectCallback(EPassportAccountInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccountSelected(AccInfo.Account account) {
        EPassportAccountInfoListFragment.selectAccount(fragment, account);
    }
}
