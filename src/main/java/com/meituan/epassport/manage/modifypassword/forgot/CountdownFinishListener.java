/*
 * Completion listener for a CountdownButton that hands the finished countdown back to its one
 * fragment through the fragment's static onCountdownFinish.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.base.ui.CountdownButton;

public class CountdownFinishListener implements CountdownButton.CompletionListener {
    public final ModifyForgotVerifySmsFragment fragment;

    public CountdownFinishListener(ModifyForgotVerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion() {
        ModifyForgotVerifySmsFragment.onCountdownFinish(fragment);
    }
}
