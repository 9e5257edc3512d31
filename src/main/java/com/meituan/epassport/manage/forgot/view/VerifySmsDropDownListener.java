/*
 * Relays a drop-down item click to the verify-SMS fragment's static handleInterCodeItemSelected,
 * along with the fragment held since construction.
 */
package com.meituan.epassport.manage.forgot.view;

import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;

public class VerifySmsDropDownListener implements EPassportDropDown.OnItemClickListener {
    public final EPassportVerifySmsFragment fragment;

    public VerifySmsDropDownListener(EPassportVerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Object value) {
    	// The clicked value is passed on as an untyped Object, so any cast or check happens in the
    	// handler.
    	EPassportVerifySmsFragment.handleInterCodeItemSelected(fragment, value);
    }
}
