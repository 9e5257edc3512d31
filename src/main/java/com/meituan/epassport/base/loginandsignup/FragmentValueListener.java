/*
 * Forwards a drop-down selection to the fragment's static onCountryItemSelected handler, handing
 * over the selected object untouched along with the fragment given at construction.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.ui.DropDownHelper;

public class FragmentValueListener implements DropDownHelper.SelectionCallback {
    public final EPassportLoginOrSignUpFragment fragment;

    public FragmentValueListener(EPassportLoginOrSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(Object object) {
        EPassportLoginOrSignUpFragment.onCountryItemSelected(this.fragment, object);
    }
}
