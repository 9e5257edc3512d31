/*
 * Click listener that forwards every click and its view to the static
 * OperatorAuthenticationFragment.callNextClick, passing the fragment given at construction.
 */
package com.meituan.epassport.manage.customer.operator;

import android.view.View;

public class SecondaryClickListener implements View.OnClickListener {
    private final OperatorAuthenticationFragment fragment;

    public SecondaryClickListener(OperatorAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OperatorAuthenticationFragment.callNextClick(fragment, v);
    }
}
