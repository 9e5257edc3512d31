/*
 * An Android click listener that passes the clicked view to the login fragment's static
 * register-click forwarder for the fragment it holds.
 */
package com.meituan.epassport.base.login;

import android.view.View;

public class RegisterClickAction implements View.OnClickListener {
    public final EPassportLoginFragment fragment;

    public RegisterClickAction(EPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EPassportLoginFragment.forwardRegisterClick(this.fragment, view);
    }
}
