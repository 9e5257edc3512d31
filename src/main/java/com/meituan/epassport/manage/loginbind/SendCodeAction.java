/*
 * Receives throttled send-code clicks and hands them to the fragment, which asks the presenter to
 * send an SMS code for the selected area code and phone.
 */
package com.meituan.epassport.manage.loginbind;

import rx.functions.Action1;

public class SendCodeAction implements Action1 {
    public final EPassportLoginBindPhoneFragment fragment;

    public SendCodeAction(EPassportLoginBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object empty) {
        EPassportLoginBindPhoneFragment.dispatchSendCode(fragment, (Void) empty);
    }
}
