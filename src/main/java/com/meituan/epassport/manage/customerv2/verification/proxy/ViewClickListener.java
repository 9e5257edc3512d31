/*
 * Click listener that passes the clicked View to the fragment's static forwardSendCode, so the
 * handling itself lives in the fragment and this class only adapts the interface.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import android.view.View;

public class ViewClickListener implements View.OnClickListener {
    public final FindAccountVerificationProxyFragment fragment;

    public ViewClickListener(FindAccountVerificationProxyFragment findAccountVerificationProxyFragment) {
        this.fragment = findAccountVerificationProxyFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FindAccountVerificationProxyFragment.forwardSendCode(this.fragment, view);
    }
}
