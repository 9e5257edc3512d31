/*
 * Click handler for one account row; it hands its adapter, row holder and the clicked view to the
 * adapter's static dispatcher, which runs the selection logic for that row.
 */
package com.meituan.epassport.manage.customer.find;

import android.view.View;

public class AccountItemClickListener implements View.OnClickListener {

    public final CustomerAccountAdapter adapter;
    public final CustomerAccountAdapter.AccountViewHolder holder;

    public AccountItemClickListener(CustomerAccountAdapter adapter, CustomerAccountAdapter.AccountViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CustomerAccountAdapter.dispatchItemClick(adapter, holder, view);
    }

}
