/*
 * An RxJava Action1 that hands each emitted parameter map, cast to Map, to LoginPresenter's static
 * postSmsOf for the held presenter.
 */
package com.meituan.epassport.base.login;

import java.util.Map;

import rx.functions.Action1;

public class PostSmsAction implements Action1 {
    public final LoginPresenter presenter;

    public PostSmsAction(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object params) {
        LoginPresenter.postSmsOf(this.presenter, (Map) params);
    }
}
