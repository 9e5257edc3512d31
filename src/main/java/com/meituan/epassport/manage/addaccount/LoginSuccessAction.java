/*
 * Action given to YodaErrorHandler; the value it receives is cast to Map and sent as a new login
 * request through requestLogin.
 */
package com.meituan.epassport.manage.addaccount;

import java.util.Map;

import rx.functions.Action1;

public class LoginSuccessAction implements Action1 {

    public final AddAccountPresenterImpl presenter;

    public LoginSuccessAction(AddAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        AddAccountPresenterImpl.callRequestLogin(presenter, (Map) o);
    }
}
