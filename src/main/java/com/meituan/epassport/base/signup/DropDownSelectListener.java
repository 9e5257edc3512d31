/*
 * Item-click listener for the drop-down. It passes the selected item on as an untyped Object,
 * together with the fragment and drop-down it holds, to the fragment's static
 * dispatchCountryCodeSelected method.
 */
package com.meituan.epassport.base.signup;

import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;

public class DropDownSelectListener implements EPassportDropDown.OnItemClickListener {

    public final EPassportSignUpFragment fragment;
    public final EPassportDropDown dropDown;

    public DropDownSelectListener(EPassportSignUpFragment fragment, EPassportDropDown dropDown) {
        this.fragment = fragment;
        this.dropDown = dropDown;
    }

    @Override
    public void onItemClick(Object o) {
        EPassportSignUpFragment.dispatchCountryCodeSelected(fragment, dropDown, o);
    }

}
