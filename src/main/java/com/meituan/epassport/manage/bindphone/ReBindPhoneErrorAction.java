/*
 * Action1 that casts each emitted value to CharSequence and passes it to the fragment's
 * accessUpdateNewCountdownEnabled; a null value goes through as null.
 */
package com.meituan.epassport.manage.bindphone;

import rx.functions.Action1;

public class ReBindPhoneErrorAction implements Action1 {

    public final EPassportReBindPhoneFragment fragment;

    public ReBindPhoneErrorAction(EPassportReBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        EPassportReBindPhoneFragment.accessUpdateNewCountdownEnabled(fragment, (CharSequence) obj);
    }
}
