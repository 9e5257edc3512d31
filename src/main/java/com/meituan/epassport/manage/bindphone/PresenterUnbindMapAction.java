package com.meituan.epassport.manage.bindphone;

import java.util.Map;

import rx.functions.Action1;

/**
 * Passes each emitted map to ReBindPhonePresenter.accessSendNewMobileCode for the held presenter.
 */
public class PresenterUnbindMapAction implements Action1 {
    public final ReBindPhonePresenter presenter;

    public PresenterUnbindMapAction(ReBindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override // rx.functions.Action1
    public void call(Object map) {
        ReBindPhonePresenter.accessSendNewMobileCode(this.presenter, (Map) map);
    }
}
