/*
 * Adapts DropDownHelper.SelectionCallback so that each selected item reaches the held fragment's
 * dispatchInterCodeSelected unchanged and uncast.
 */
package com.meituan.epassport.manage.loginbind;

import com.meituan.epassport.base.ui.DropDownHelper;

/**
 * Holds a strong reference to the fragment for as long as the drop-down keeps this callback.
 */
public class LoginBindCallback implements DropDownHelper.SelectionCallback {
    public final EPassportLoginBindPhoneFragment fragment;

    public LoginBindCallback(final EPassportLoginBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(Object obj) {
        EPassportLoginBindPhoneFragment.dispatchInterCodeSelected(fragment, obj);
    }
}
