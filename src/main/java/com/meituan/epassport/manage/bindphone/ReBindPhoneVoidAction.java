/*
 * Action1 that forwards each emitted value to the fragment's accessOnNewCodeRequested; the Void
 * cast lets only null through, since Void has no instances.
 */
package com.meituan.epassport.manage.bindphone;

import rx.functions.Action1;

public class ReBindPhoneVoidAction implements Action1 {

    public final EPassportReBindPhoneFragment fragment;

    public ReBindPhoneVoidAction(EPassportReBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        EPassportReBindPhoneFragment.accessOnNewCodeRequested(fragment, (Void) obj);
    }
}
