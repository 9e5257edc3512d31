/*
 * Passes every focus change from the ID-card CustomerFormEditText to
 * OperatorAuthenticationFragment. The flag goes unchanged through the fragment's static
 * callIdCardFocusChanged, so the fragment's private handler runs.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.epassport.manage.customer.view.CustomerFormEditText;

public class IdCardFocusListener implements CustomerFormEditText.FormEditTextListener {
    public final OperatorAuthenticationFragment fragment;

    public IdCardFocusListener(OperatorAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.meituan.epassport.manage.customer.view.CustomerFormEditText.FormEditTextListener
    public void onFocusChanged(boolean hasFocus) {
        OperatorAuthenticationFragment.callIdCardFocusChanged(this.fragment, hasFocus);
    }
}
