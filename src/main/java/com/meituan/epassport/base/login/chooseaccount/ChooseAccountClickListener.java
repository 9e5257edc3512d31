/*
 * Forwards a click, together with the clicked view, to the fragment's static dispatchCancelClick;
 * it keeps no state beyond the fragment reference.
 */
package com.meituan.epassport.base.login.chooseaccount;

import android.view.View;

public class ChooseAccountClickListener implements View.OnClickListener {

    private final EPassportChoseAccountFragment fragment;

    public ChooseAccountClickListener(EPassportChoseAccountFragment fragment) {this.fragment = fragment;}


    @Override
    public void onClick(View view) {
        EPassportChoseAccountFragment.dispatchCancelClick(fragment, view);
    }


}
