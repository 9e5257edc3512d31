/*
 * A drop-down selection callback that hands the chosen item, uncast, to the mobile login
 * fragment's static selection dispatcher for the fragment captured at construction.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.ui.DropDownHelper;

public class MobileSelectionCallback implements DropDownHelper.SelectionCallback {
    public final EPassportMobileLoginFragment fragment;

    public MobileSelectionCallback(EPassportMobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(Object item) {
        EPassportMobileLoginFragment.dispatchSelection(this.fragment, item);
    }
}
