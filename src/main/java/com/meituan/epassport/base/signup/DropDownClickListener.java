/*
 * Click listener that forwards each click, with the clicked view and the drop-down it was built
 * with, to the fragment's static dispatchToggleDropDown method.
 */
package com.meituan.epassport.base.signup;

import android.view.View;

import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;

public class DropDownClickListener implements View.OnClickListener {

    public final EPassportDropDown dropDown;

    public DropDownClickListener(EPassportDropDown dropDown) {
        this.dropDown = dropDown;
    }

    @Override
    public void onClick(View v) {
        EPassportSignUpFragment.dispatchToggleDropDown(dropDown, v);
    }
}
