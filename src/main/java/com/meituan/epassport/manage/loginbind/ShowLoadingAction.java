/*
 * doOnSubscribe hook that calls refreshState on the view each time a request is subscribed, on the
 * subscribing thread.
 */
package com.meituan.epassport.manage.loginbind;

import rx.functions.Action0;

public class ShowLoadingAction implements Action0 {
    public final LoginBindView view;

    public ShowLoadingAction(LoginBindView loginBindView) {
        this.view = loginBindView;
    }

    @Override
    public void call() {
        // Called once per subscription, so a retried request calls it again.
        this.view.refreshState();
    }
}
