/*
 * Rx Action1<Void> that passes each emitted value and the fragment captured at construction to the
 * fragment's static forwardPreButtonClick handler.
 */
package com.meituan.epassport.manage.customerv2.verification.telicense;

import rx.functions.Action1;

public class ResultAction implements Action1<Void> {

    public final FindAccountVerificationTelicenseFragment fragment;

    public ResultAction(FindAccountVerificationTelicenseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Void a) {
        FindAccountVerificationTelicenseFragment.forwardPreButtonClick(fragment, a);
    }
}
