/*
 * Form-field listener for the second input: each focus change that CustomerFormEditText reports is
 * forwarded, with its flag, to the fragment's static onSecondFieldValidity.
 */
package com.meituan.epassport.manage.customer.find.byid;

import com.meituan.epassport.manage.customer.view.CustomerFormEditText;

public class SecondFieldListener implements CustomerFormEditText.FormEditTextListener{
    public final FindManagerAccountFragment fragment;
    public SecondFieldListener(FindManagerAccountFragment fragment ){
        this.fragment=fragment;
    }
    @Override
    public void onFocusChanged(boolean flag) {
        FindManagerAccountFragment.onSecondFieldValidity(fragment, flag);
    }
}
