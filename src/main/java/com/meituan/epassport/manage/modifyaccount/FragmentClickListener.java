/*
 * Click listener that forwards each click on the complete button to the fragment's static
 * dispatchCompleteClick bridge, which leads into submit.
 */
package com.meituan.epassport.manage.modifyaccount;

import android.view.View;

public class FragmentClickListener implements View.OnClickListener {

    public final EPassportModifyAccountFragment fragment;

    public FragmentClickListener(EPassportModifyAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EPassportModifyAccountFragment.dispatchCompleteClick(fragment, view);
    }
}
