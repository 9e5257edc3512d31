/*
 * An RxJava Action1 subscribed to the throttled Next-button clicks. It casts each emitted item to
 * Void and forwards it to the fragment's submit handler.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import rx.functions.Action1;

public class NextClickAction implements Action1 {
    
    public final FindAccountBindPhoneFragment fragment;
    
    public NextClickAction(FindAccountBindPhoneFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void call(Object param) {
        FindAccountBindPhoneFragment.onNextClickStatic(fragment, (Void) param);
    }
}
