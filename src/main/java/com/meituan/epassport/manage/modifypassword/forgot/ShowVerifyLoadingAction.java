/*
 * Subscribe hook for the account-info request that shows the verify view's loading indicator as
 * soon as the request is subscribed.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import rx.functions.Action0;

public class ShowVerifyLoadingAction implements Action0 {
    public final ModifyForgotVerifySmsView view;

    public ShowVerifyLoadingAction(ModifyForgotVerifySmsView view) {
        this.view = view;
    }

    @Override
    public void call() {
        view.showLoading();
    }
}
