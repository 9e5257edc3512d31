/*
 * Form-field listener for the third input: it forwards every focus-change flag from
 * CustomerFormEditText, with the held fragment, to the fragment's static onThirdFieldValidity.
 */
package com.meituan.epassport.manage.customer.find.byid;

import com.meituan.epassport.manage.customer.view.CustomerFormEditText;

public class ThirdFieldListener implements CustomerFormEditText.FormEditTextListener{
    public final FindManagerAccountFragment fragment;
    public ThirdFieldListener(FindManagerAccountFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onFocusChanged(boolean flag) {
        FindManagerAccountFragment.onThirdFieldValidity(fragment, flag);
    }
}
