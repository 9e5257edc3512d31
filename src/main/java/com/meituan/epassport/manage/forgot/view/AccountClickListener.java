/*
 * Click listener for one row of the account list. It keeps the row's holder and account and passes
 * both, with the clicked view, to AccountListHolder.onItemClick.
 */
package com.meituan.epassport.manage.forgot.view;

import android.view.View;

import com.meituan.epassport.manage.forgot.model.AccInfo;

public class AccountClickListener implements View.OnClickListener {

    /**
     * Both references are fixed at construction, so each row needs its own listener instance.
     */
    public final EPassportAccountInfoListFragment.AccountListHolder viewHolder;
    public final AccInfo.Account account;

    public AccountClickListener(EPassportAccountInfoListFragment.AccountListHolder viewHolder, AccInfo.Account account) {
        this.viewHolder = viewHolder;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        EPassportAccountInfoListFragment.AccountListHolder.onItemClick(viewHolder, account, view);
    }
}
