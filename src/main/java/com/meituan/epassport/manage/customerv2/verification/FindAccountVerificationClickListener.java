/*
 * Forwards clicks on the verification screen's previous button through the static
 * FindAccountVerificationFragment.dispatchBackClick, which runs the fragment's private back
 * handler.
 */
package com.meituan.epassport.manage.customerv2.verification;

import android.view.View;

public class FindAccountVerificationClickListener implements View.OnClickListener {

    public final FindAccountVerificationFragment fragment;

    public FindAccountVerificationClickListener(FindAccountVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        FindAccountVerificationFragment.dispatchBackClick(fragment, v);
    }
}
