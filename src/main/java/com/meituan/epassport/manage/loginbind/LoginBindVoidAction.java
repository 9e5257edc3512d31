/*
 * Rx Action1 for Void click events that passes each event, cast to Void, to the held fragment's
 * dispatchSkipClick.
 */
package com.meituan.epassport.manage.loginbind;

import rx.functions.Action1;

public class LoginBindVoidAction implements Action1 {
    public final EPassportLoginBindPhoneFragment fragment;

    public LoginBindVoidAction(final EPassportLoginBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        // The only value that can pass the Void cast is null.
        EPassportLoginBindPhoneFragment.dispatchSkipClick(fragment, (Void) obj);
    }
}
