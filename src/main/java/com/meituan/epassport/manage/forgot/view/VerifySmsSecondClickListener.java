/*
 * Routes a view click to the verify-SMS fragment's static handleContactServiceClick, passing the
 * fragment captured at construction and the clicked view.
 */
package com.meituan.epassport.manage.forgot.view;

import android.view.View;

public class VerifySmsSecondClickListener implements View.OnClickListener {
    public final EPassportVerifySmsFragment fragment;

    public VerifySmsSecondClickListener(EPassportVerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    	EPassportVerifySmsFragment.handleContactServiceClick(fragment, v);
    }
}
