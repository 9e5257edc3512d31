/*
 * An RxJava Action1 that passes each emitted event, cast to Void, to the login fragment's static
 * WeChat login click forwarder.
 */
package com.meituan.epassport.base.login;

import rx.functions.Action1;

public class WxLoginClickAction implements Action1 {
    public final EPassportLoginFragment fragment;

    public WxLoginClickAction(EPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object event) {
        EPassportLoginFragment.forwardWxLoginClick(this.fragment, (Void) event);
    }
}
