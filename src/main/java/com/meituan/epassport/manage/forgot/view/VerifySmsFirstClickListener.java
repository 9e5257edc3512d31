/*
 * Routes a view click to the verify-SMS fragment's static handleSendCodeClick, passing the stored
 * fragment and the clicked view.
 */
package com.meituan.epassport.manage.forgot.view;

import android.view.View;

public class VerifySmsFirstClickListener implements View.OnClickListener {
    public final EPassportVerifySmsFragment fragment;

    public VerifySmsFirstClickListener(EPassportVerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    	EPassportVerifySmsFragment.handleSendCodeClick(fragment, v);
    }
}
