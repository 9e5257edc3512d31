/*
 * Click listener that forwards every click, with its view, to the static
 * OperatorAuthenticationFragment.callPreClick for the fragment it was built with.
 */
package com.meituan.epassport.manage.customer.operator;

import android.view.View;

public class PrimaryClickListener implements View.OnClickListener {
    private final OperatorAuthenticationFragment fragment;

    public PrimaryClickListener(OperatorAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OperatorAuthenticationFragment.callPreClick(fragment, v);
    }
}
