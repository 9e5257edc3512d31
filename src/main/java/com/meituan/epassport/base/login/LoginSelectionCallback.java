/*
 * A drop-down selection callback that forwards the chosen item to the account login fragment's
 * static dispatchLoginClick. It passes the item itself rather than a Void event.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.ui.DropDownHelper;

public class LoginSelectionCallback implements DropDownHelper.SelectionCallback {
    public final EPassportAccountLoginFragment fragment;

    public LoginSelectionCallback(EPassportAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(Object item) {
        EPassportAccountLoginFragment.dispatchLoginClick(this.fragment, item);
    }
}
