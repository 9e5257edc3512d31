/*
 * Error callback for the account-info request, which forwards each failure to
 * dispatchAccountInfoError; the presenter then hides loading and shows the error.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import rx.functions.Action1;

public class AccountInfoErrorAction implements Action1<Throwable> {
    public final ModifyForgotVerifySmsPresenterImpl presenter;

    public AccountInfoErrorAction(ModifyForgotVerifySmsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        ModifyForgotVerifySmsPresenterImpl.dispatchAccountInfoError(presenter, throwable);
    }
}
