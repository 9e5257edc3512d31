/*
 * Rx action run when the password request is subscribed; it tells the view to show progress by
 * calling refreshState.
 */
package com.meituan.epassport.manage.modifypassword;

import rx.functions.Action0;

public class ShowLoadingAction implements Action0 {

    public final ModifyPasswordView view;

    public ShowLoadingAction(ModifyPasswordView view) {
        this.view = view;
    }

    @Override public void call() {
        view.refreshState();
    }
}
