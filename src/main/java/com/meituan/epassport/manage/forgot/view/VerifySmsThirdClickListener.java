/*
 * Routes a view click to the verify-SMS fragment's static handleVerifyClick, passing the fragment
 * held since construction and the clicked view.
 */
package com.meituan.epassport.manage.forgot.view;

import android.view.View;

public class VerifySmsThirdClickListener implements View.OnClickListener {
    public final EPassportVerifySmsFragment fragment;

    public VerifySmsThirdClickListener(EPassportVerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    	EPassportVerifySmsFragment.handleVerifyClick(fragment, v);
    }
}
