/*
 * Click listener bound to one drop-down that routes each click to DropDownHelper.onDropDownClick,
 * which either clears the view's selected state or opens the popup.
 */
package com.meituan.epassport.base.ui;

import android.view.View;

import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;

public class DropDownClickListener implements View.OnClickListener {

    public final EPassportDropDown dropDown;

    public DropDownClickListener(EPassportDropDown dropDown) {
        this.dropDown = dropDown;
    }

    @Override
    public void onClick(View v) {
        DropDownHelper.onDropDownClick(dropDown, v);
    }
}
