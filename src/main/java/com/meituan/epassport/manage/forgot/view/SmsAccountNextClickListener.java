/*
 * Forwards each click, with its view, to EPassportVerifySmsForAccountFragment.onNextClicked on the
 * fragment supplied at construction.
 */
package com.meituan.epassport.manage.forgot.view;

import android.view.View;

public class SmsAccountNextClickListener implements View.OnClickListener {

    public final EPassportVerifySmsForAccountFragment fragment;

    public SmsAccountNextClickListener(EPassportVerifySmsForAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EPassportVerifySmsForAccountFragment.onNextClicked(fragment, view);
    }
}
