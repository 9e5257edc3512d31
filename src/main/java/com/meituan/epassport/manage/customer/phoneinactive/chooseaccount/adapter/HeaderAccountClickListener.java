/*
 * Passes a click on an account row below the single header to that adapter's static handler, which
 * reads the row's tag and selects it.
 */
package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.adapter;

import android.view.View;

public class HeaderAccountClickListener implements View.OnClickListener {

    public final HeaderChooseAccountAdapter adapter;

    public HeaderAccountClickListener(HeaderChooseAccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        HeaderChooseAccountAdapter.handleItemClick(adapter, v);
    }
}
