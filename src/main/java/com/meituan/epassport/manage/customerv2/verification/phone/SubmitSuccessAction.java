/*
 * Rx action that passes each emitted item, cast to Void, to the fragment's static
 * dispatchBackClick. A null item passes the cast, while any other object throws ClassCastException
 * before the fragment is reached.
 */
package com.meituan.epassport.manage.customerv2.verification.phone;

import rx.functions.Action1;

public class SubmitSuccessAction implements Action1 {
    public final FindAccountVerificationPhoneFragment fragment;

    public SubmitSuccessAction(FindAccountVerificationPhoneFragment findAccountVerificationPhoneFragment) {
        this.fragment = findAccountVerificationPhoneFragment;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        FindAccountVerificationPhoneFragment.dispatchBackClick(this.fragment, (Void) obj);
    }
}
