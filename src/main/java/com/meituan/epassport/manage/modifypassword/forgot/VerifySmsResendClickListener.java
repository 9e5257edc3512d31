/*
 * Click listener that forwards each click, with the clicked view, to the fragment's static
 * onResendClick and holds only that one fragment.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.view.View;

public class VerifySmsResendClickListener implements View.OnClickListener {
    public final ModifyForgotVerifySmsFragment fragment;

    public VerifySmsResendClickListener(ModifyForgotVerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ModifyForgotVerifySmsFragment.onResendClick(fragment, v);
    }
}
