/*
 * Item-click adapter that holds the caller's SelectionCallback and sends each chosen item through
 * DropDownHelper.dispatchSelection to that callback's onSelected.
 */
package com.meituan.epassport.base.ui;

import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;

public class DropDownItemListener implements EPassportDropDown.OnItemClickListener {

    public final DropDownHelper.SelectionCallback callback;

    public DropDownItemListener(DropDownHelper.SelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(Object item) {
        DropDownHelper.dispatchSelection(callback, item);
    }
}
