/*
 * Passes a click on a row of the header-less account list to that adapter's static handler, which
 * reads the row's tag and selects it.
 */
package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.adapter;

import android.view.View;

public class SingleAccountClickListener implements View.OnClickListener {

    public final SingleChooseAccountAdapter adapter;

    public SingleAccountClickListener(SingleChooseAccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        SingleChooseAccountAdapter.handleItemClick(adapter, v);
    }
}
