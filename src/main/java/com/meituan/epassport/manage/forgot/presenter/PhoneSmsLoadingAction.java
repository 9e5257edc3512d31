/*
 * Action0 for the SMS-send request's doOnSubscribe. It hands the stored flag to toggleLoading, so
 * the first send calls refreshState and retries call dismissPopup.
 */
package com.meituan.epassport.manage.forgot.presenter;

import rx.functions.Action0;

public class PhoneSmsLoadingAction implements Action0 {
    public final boolean loading;
    public final PhoneForgotPresenter presenter;

    public PhoneSmsLoadingAction(PhoneForgotPresenter phoneForgotPresenter, boolean z) {
        this.presenter = phoneForgotPresenter;
        this.loading = z;
    }

    @Override // rx.functions.Action0
    public void call() {
        PhoneForgotPresenter.toggleLoading(this.presenter, this.loading);
    }
}
