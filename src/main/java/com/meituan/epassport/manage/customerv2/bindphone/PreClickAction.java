/*
 * An RxJava Action1 subscribed to the throttled back-button clicks. It casts each emitted item to
 * Void and forwards it to the fragment's back handler.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import rx.functions.Action1;

public class PreClickAction implements Action1 {
    
    public final FindAccountBindPhoneFragment fragment;
    
    public PreClickAction(FindAccountBindPhoneFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void call(Object param) {
        FindAccountBindPhoneFragment.onPreClickStatic(fragment, (Void) param);
    }
}
