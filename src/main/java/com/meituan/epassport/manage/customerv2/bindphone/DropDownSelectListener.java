/*
 * Receives the item picked from the country-code drop-down and passes the raw object to the
 * fragment, which updates the label and the stored code.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import com.meituan.epassport.base.ui.DropDownHelper;

public class DropDownSelectListener implements DropDownHelper.SelectionCallback {
    
    public final FindAccountBindPhoneFragment fragment;
    
    public DropDownSelectListener(FindAccountBindPhoneFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onSelected(Object obj) {
        FindAccountBindPhoneFragment.onCountrySelectedStatic(fragment, obj);
    }
}
