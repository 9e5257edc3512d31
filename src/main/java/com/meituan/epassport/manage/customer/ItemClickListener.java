/*
 * Row click listener created once per view holder in the adapter; each click is sent, with that
 * holder and the clicked view, to CustomerBottomAdapter.dispatchItemClick.
 */
package com.meituan.epassport.manage.customer;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final CustomerBottomAdapter adapter;
    public final CustomerBottomAdapter.ItemViewHolder holder;

    public ItemClickListener(CustomerBottomAdapter a, CustomerBottomAdapter.ItemViewHolder h) {
        this.adapter = a;
        this.holder = h;
    }

    @Override
    public void onClick(View v) {
        CustomerBottomAdapter.dispatchItemClick(adapter, holder, v);
    }
}
