/*
 * Passes a click on an account row of the grouped list to that adapter's static handler, which
 * reads the row's tag and moves the selection.
 */
package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.adapter;

import android.view.View;

public class GroupedAccountClickListener implements View.OnClickListener {

    public final GroupedChooseAccountAdapter adapter;

    public GroupedAccountClickListener(GroupedChooseAccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        GroupedChooseAccountAdapter.handleItemClick(adapter, v);
    }
}
