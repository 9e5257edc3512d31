/*
 * Subscribe hook for the reset-password request that shows the view's loading indicator as soon as
 * the request is subscribed.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import rx.functions.Action0;

public class ShowPasswordLoadingAction implements Action0 {
    public final ModifyForgotPasswordView view;

    public ShowPasswordLoadingAction(ModifyForgotPasswordView view) {
        this.view = view;
    }

    @Override
    public void call() {
        view.showLoading();
    }
}
