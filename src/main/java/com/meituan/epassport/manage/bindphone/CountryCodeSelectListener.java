/*
 * Drop-down selection callback that passes the picked item to the fragment's
 * onCountryCodeSelected, which updates the label and the stored dialing code only for a
 * DropDownItem2.
 */
package com.meituan.epassport.manage.bindphone;

import com.meituan.epassport.base.ui.DropDownHelper;

public class CountryCodeSelectListener implements DropDownHelper.SelectionCallback {
    public final EPassportBindPhoneFragment fragment;

    public CountryCodeSelectListener(EPassportBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.meituan.epassport.base.ui.DropDownHelper.SelectionCallback
    public void onSelected(Object value) {
        EPassportBindPhoneFragment.onCountryCodeSelected(this.fragment, value);
    }
}
