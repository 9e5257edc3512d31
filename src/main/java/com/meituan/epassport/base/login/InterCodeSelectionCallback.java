/*
 * A drop-down selection callback. It hands the chosen item, uncast, to the account login
 * fragment's static inter-code dispatcher, together with the fragment captured at construction.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.ui.DropDownHelper;

public class InterCodeSelectionCallback implements DropDownHelper.SelectionCallback {
    public final EPassportAccountLoginFragment fragment;

    public InterCodeSelectionCallback(EPassportAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(Object item) {
        EPassportAccountLoginFragment.dispatchInterCodeSelected(this.fragment, item);
    }
}
