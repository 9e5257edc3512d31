/*
 * Binds a list row's position to a click handler, so a tap on that row goes to the adapter's
 * static dispatchItemClick along with the position and the tapped view.
 */
package com.meituan.epassport.base.login.chooseaccount;

import android.view.View;

public class AccountItemClickListener implements View.OnClickListener {

    private final EPassportChoseAccountFragment.AccountAdapter adapter;
    private final int position;

    public AccountItemClickListener(EPassportChoseAccountFragment.AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        EPassportChoseAccountFragment.AccountAdapter.dispatchItemClick(adapter, position, view);
    }

}
