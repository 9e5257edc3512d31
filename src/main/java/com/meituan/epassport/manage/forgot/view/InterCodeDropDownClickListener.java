/*
 * Routes clicks on the area-code drop-down to EPassportVerifySmsFragment.handleInterCodeClick,
 * passing the view so the fragment can check its selected state.
 */
package com.meituan.epassport.manage.forgot.view;

import android.view.View;

public class InterCodeDropDownClickListener implements View.OnClickListener {
    public final EPassportVerifySmsFragment fragment;

    public InterCodeDropDownClickListener(EPassportVerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EPassportVerifySmsFragment.handleInterCodeClick(fragment, view);
    }
}
