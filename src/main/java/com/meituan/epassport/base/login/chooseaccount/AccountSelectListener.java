/*
 * Adapts the adapter's item-click callback to the fragment, forwarding each selected id to the
 * fragment's static dispatchItemClick without handling it here.
 */
package com.meituan.epassport.base.login.chooseaccount;

public class AccountSelectListener implements EPassportChoseAccountFragment.AccountAdapter.OnItemClickListener {
    private final EPassportChoseAccountFragment fragment;

    public AccountSelectListener(EPassportChoseAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int id){
        EPassportChoseAccountFragment.dispatchItemClick(fragment, id);
    }
}
