/*
 * Forwards clicks on the action bar's left navigation control to the fragment's back handler,
 * which only asks the presenter to hide loading.
 */
package com.meituan.epassport.manage.loginbind;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final EPassportLoginBindPhoneFragment fragment;

    public BackClickListener(EPassportLoginBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EPassportLoginBindPhoneFragment.dispatchBackClick(fragment, v);
    }
}
