/*
 * Adapts the account list's selection callback to the fragment: each account the adapter reports
 * as selected is passed, with the held fragment, to the fragment's static onAccountSelected
 * handler.
 */
package com.meituan.epassport.manage.customer.find.byid;

import com.meituan.epassport.manage.customer.find.CustomerAccountAdapter;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

public class AccountSelectHandler implements CustomerAccountAdapter.AccountSelectListener{
    public final FindManagerAccountFragment fragment;
    public AccountSelectHandler(FindManagerAccountFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onAccountSelected(CustomerAccountInfo.AccountInfo accountInfo) {
        FindManagerAccountFragment.onAccountSelected(fragment, accountInfo);
    }
}
