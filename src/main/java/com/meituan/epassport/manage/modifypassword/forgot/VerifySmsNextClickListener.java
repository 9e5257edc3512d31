/*
 * Click listener that forwards each click, with the clicked view, to the fragment's static
 * onNextClick and holds only that one fragment.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.view.View;

public class VerifySmsNextClickListener implements View.OnClickListener {
    public final ModifyForgotVerifySmsFragment fragment;

    public VerifySmsNextClickListener(ModifyForgotVerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ModifyForgotVerifySmsFragment.onNextClick(fragment, v);
    }
}
