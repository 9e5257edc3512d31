/*
 * When the CountdownButton reports its countdown complete, this calls enableSendCodeButton on the
 * EPassportVerifySmsForAccountFragment it was built with, so the button can be pressed again.
 */
package com.meituan.epassport.manage.forgot.view;

import com.meituan.epassport.base.ui.CountdownButton;

public class CountdownFinishListener implements CountdownButton.CompletionListener {

    public final EPassportVerifySmsForAccountFragment fragment;

    public CountdownFinishListener(EPassportVerifySmsForAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion() {
        EPassportVerifySmsForAccountFragment.enableSendCodeButton(fragment);
    }
}
