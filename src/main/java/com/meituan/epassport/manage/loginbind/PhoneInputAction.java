package com.meituan.epassport.manage.loginbind;

import rx.functions.Action1;

public class PhoneInputAction implements Action1 {
    public final EPassportLoginBindPhoneFragment fragment;

    public PhoneInputAction(EPassportLoginBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object charSequence) {
        // Receives each text change of the phone field and hands it to the fragment, which enables
        // the send-code button only when the text passes the phone-number check.
        EPassportLoginBindPhoneFragment.dispatchPhoneChanged(fragment, (CharSequence) charSequence);
    }
}
