/*
 * Passes every focus change from the phone CustomerFormEditText to OperatorAuthenticationFragment.
 * The flag goes unchanged through the fragment's static callPhoneFocusChanged, so the fragment's
 * private handler runs.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.epassport.manage.customer.view.CustomerFormEditText;

public class PhoneFocusListener implements CustomerFormEditText.FormEditTextListener {
    public final OperatorAuthenticationFragment fragment;

    public PhoneFocusListener(OperatorAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.meituan.epassport.manage.customer.view.CustomerFormEditText.FormEditTextListener
    public void onFocusChanged(boolean hasFocus) {
        OperatorAuthenticationFragment.callPhoneFocusChanged(this.fragment, hasFocus);
    }
}
