/*
 * Forwards each click, with its view, to EPassportVerifySmsForAccountFragment.onVerifyClicked on
 * the fragment supplied at construction.
 */
package com.meituan.epassport.manage.forgot.view;

import android.view.View;

public class SmsAccountVerifyClickListener implements View.OnClickListener {

    public final EPassportVerifySmsForAccountFragment fragment;

    public SmsAccountVerifyClickListener(EPassportVerifySmsForAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EPassportVerifySmsForAccountFragment.onVerifyClicked(fragment, view);
    }
}
