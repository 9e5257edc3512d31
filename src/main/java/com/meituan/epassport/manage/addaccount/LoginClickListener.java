/*
 * Forwards login button clicks to the fragment it holds through dispatchLoginClick, which calls
 * the fragment's private submitLogin.
 */
package com.meituan.epassport.manage.addaccount;

import android.view.View;

public class LoginClickListener implements View.OnClickListener {
    public final EPassportAddAccountFragment fragment;

    public LoginClickListener(EPassportAddAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EPassportAddAccountFragment.dispatchLoginClick(fragment, v);
    }
}
