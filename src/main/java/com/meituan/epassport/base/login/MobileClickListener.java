/*
 * An Android click listener that passes the clicked view, with the mobile login fragment it holds,
 * to that fragment's static view-click dispatcher.
 */
package com.meituan.epassport.base.login;

import android.view.View;

public class MobileClickListener implements View.OnClickListener {
    public final EPassportMobileLoginFragment fragment;

    public MobileClickListener(EPassportMobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EPassportMobileLoginFragment.dispatchViewClick(this.fragment, view);
    }
}
