/*
 * Error callback for the code-verify request. It forwards to dispatchCodeError, which hides
 * loading and shows the error, and no retry step runs before it.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import rx.functions.Action1;

public class VerifySmsErrorAction implements Action1<Throwable> {
    public final ModifyForgotVerifySmsPresenterImpl presenter;

    public VerifySmsErrorAction(ModifyForgotVerifySmsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        ModifyForgotVerifySmsPresenterImpl.dispatchCodeError(presenter, throwable);
    }
}
