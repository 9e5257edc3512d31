/*
 * Click listener that forwards each click, with the clicked view, to the fragment's static
 * onSubmitClick and holds only that one fragment.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import android.view.View;

public class VerifySmsSubmitClickListener implements View.OnClickListener {
    public final ModifyForgotVerifySmsFragment fragment;

    public VerifySmsSubmitClickListener(ModifyForgotVerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ModifyForgotVerifySmsFragment.onSubmitClick(fragment, v);
    }
}
