package com.meituan.epassport.manage.bindphone;

import java.util.Map;

import rx.functions.Action1;

/**
 * Passes each emitted map to ReBindPhonePresenter.accessVerifyOldMobile for the held presenter.
 */
public class PresenterBindMapAction implements Action1 {
    public final ReBindPhonePresenter presenter;

    public PresenterBindMapAction(ReBindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override // rx.functions.Action1
    public void call(Object map) {
        ReBindPhonePresenter.accessVerifyOldMobile(this.presenter, (Map) map);
    }
}
