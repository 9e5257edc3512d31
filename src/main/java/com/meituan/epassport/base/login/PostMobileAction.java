/*
 * An RxJava Action1 that hands each emitted parameter map, cast to Map, to LoginPresenter's static
 * postMobileOf for the held presenter.
 */
package com.meituan.epassport.base.login;

import java.util.Map;

import rx.functions.Action1;

public class PostMobileAction implements Action1 {
    public final LoginPresenter presenter;

    public PostMobileAction(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object params) {
        LoginPresenter.postMobileOf(this.presenter, (Map) params);
    }
}
