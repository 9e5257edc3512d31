/*
 * Forwards each click, with its view, to EPassportVerifySmsForAccountFragment.onSendCodeClicked on
 * the fragment fixed at construction.
 */
package com.meituan.epassport.manage.forgot.view;

import android.view.View;

public class SendCodeClickListener implements View.OnClickListener {

    public final EPassportVerifySmsForAccountFragment fragment;

    public SendCodeClickListener(EPassportVerifySmsForAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EPassportVerifySmsForAccountFragment.onSendCodeClicked(fragment, view);
    }
}
