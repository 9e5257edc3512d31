/*
 * Rx action that casts each emitted value to Void and passes it, with the stored fragment, to the
 * fragment's static onVoiceClick handler.
 */
package com.meituan.epassport.base.loginandsignup;

import rx.functions.Action1;

public class OnLoginFragmentVoidAction implements Action1 {
    public final EPassportLoginOrSignUpFragment fragment;

    public OnLoginFragmentVoidAction(EPassportLoginOrSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object aVoid) {
        EPassportLoginOrSignUpFragment.onVoiceClick(this.fragment, (Void) aVoid);
    }
}
