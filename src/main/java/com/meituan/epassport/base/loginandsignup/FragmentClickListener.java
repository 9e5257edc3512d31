/*
 * Adapts a plain view click into a call to the fragment's static onCaptchaClick handler, passing
 * both the stored fragment and the clicked view.
 */
package com.meituan.epassport.base.loginandsignup;

import android.view.View;

public class FragmentClickListener implements View.OnClickListener {
    public final EPassportLoginOrSignUpFragment fragment;

    public FragmentClickListener(EPassportLoginOrSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EPassportLoginOrSignUpFragment.onCaptchaClick(this.fragment, v);
    }

}
