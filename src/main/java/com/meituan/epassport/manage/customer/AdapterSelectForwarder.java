/*
 * Bridges the adapter's row-select callback to the dialog: each chosen CustomerBottomInfo is
 * passed to the static dispatchSelect, which calls the dialog's private notifySelected.
 */
package com.meituan.epassport.manage.customer;

import com.meituan.epassport.manage.customer.model.CustomerBottomInfo;

/**
 * 适配器选择转发器，将适配器回调转发到对话框的 notifySelected(CustomerBottomInfo)
 */
public class AdapterSelectForwarder implements CustomerBottomAdapter.OnItemSelectListener {
    public final CustomerBottomDialog dialog;

    public AdapterSelectForwarder(CustomerBottomDialog d) {
        this.dialog = d;
    }

    @Override
    public void onItemSelected(CustomerBottomInfo customerBottomInfo) {
        CustomerBottomDialog.dispatchSelect(dialog, customerBottomInfo);
    }
}
