/*
 * Key listener that delegates to the fragment's static dispatchEnterKey and returns its result,
 * which tells Android whether the key event was consumed.
 */
package com.meituan.epassport.base.signup;

import android.view.KeyEvent;
import android.view.View;

public class SignUpKeyListener implements View.OnKeyListener {

    public final EPassportSignUpFragment fragment;

    public SignUpKeyListener(EPassportSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        return EPassportSignUpFragment.dispatchEnterKey(fragment, v, keyCode, event);
    }
}
