/*
 * Action0 for the mask-mobile request's doOnSubscribe. It passes the stored flag to the static
 * setLoading bridge, which runs setLoading2: true calls refreshState, false calls dismissPopup.
 */
package com.meituan.epassport.manage.forgot.presenter;

import rx.functions.Action0;

public class PhoneLoadingAction implements Action0 {
    public final boolean loading;
    public final PhoneForgotPresenter presenter;

    public PhoneLoadingAction(PhoneForgotPresenter phoneForgotPresenter, boolean z) {
        this.presenter = phoneForgotPresenter;
        this.loading = z;
    }

    @Override // rx.functions.Action0
    public void call() {
        PhoneForgotPresenter.setLoading(this.presenter, this.loading);
    }
}
