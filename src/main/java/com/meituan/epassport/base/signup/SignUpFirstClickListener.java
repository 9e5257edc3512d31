/*
 * Click listener that forwards each click, with the clicked view, to the fragment's static
 * dispatchSubmitClick method. It holds only that fragment.
 */
package com.meituan.epassport.base.signup;

import android.view.View;

public class SignUpFirstClickListener implements View.OnClickListener {
    public final EPassportSignUpFragment fragment;

    public SignUpFirstClickListener(EPassportSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        EPassportSignUpFragment.dispatchSubmitClick(fragment, v);
    }
}
