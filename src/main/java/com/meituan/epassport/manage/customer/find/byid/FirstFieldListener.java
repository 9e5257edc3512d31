package com.meituan.epassport.manage.customer.find.byid;

import com.meituan.epassport.manage.customer.view.CustomerFormEditText;

/**
 * Forwards focus changes of the first form field to the fragment's static onFirstFieldValidity.
 */
public class FirstFieldListener implements CustomerFormEditText.FormEditTextListener{
    public final FindManagerAccountFragment fragment;
    public FirstFieldListener(FindManagerAccountFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onFocusChanged(boolean flag) {
        FindManagerAccountFragment.onFirstFieldValidity(fragment, flag);
    }
}
