/*
 * Action1 that casts each emitted value to Boolean and hands it to the fragment's
 * accessSetBindButtonEnabled; a non-Boolean value throws ClassCastException.
 */
package com.meituan.epassport.manage.bindphone;

import rx.functions.Action1;

public class ReBindPhoneCheckAction implements Action1 {

    public final EPassportReBindPhoneFragment fragment;

    public ReBindPhoneCheckAction(EPassportReBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        EPassportReBindPhoneFragment.accessSetBindButtonEnabled(fragment, (Boolean) obj);
    }
}
