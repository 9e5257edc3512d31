/*
 * An Android click listener that passes the clicked view to the account login fragment's static
 * remember-password click dispatcher for the fragment it holds.
 */
package com.meituan.epassport.base.login;

import android.view.View;

public class RememberClickListener implements View.OnClickListener {
    public final EPassportAccountLoginFragment fragment;

    public RememberClickListener(EPassportAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EPassportAccountLoginFragment.dispatchRememberClick(this.fragment, view);
    }
}
