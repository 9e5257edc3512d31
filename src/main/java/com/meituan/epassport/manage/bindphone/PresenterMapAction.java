/*
 * Rx action that passes each emitted Map directly to doBindNewMobile on the ReBindPhonePresenter
 * it holds.
 */
package com.meituan.epassport.manage.bindphone;

import java.util.Map;

import rx.functions.Action1;

public class PresenterMapAction implements Action1 {
    public final ReBindPhonePresenter presenter;

    public PresenterMapAction(ReBindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override // rx.functions.Action1
    public void call(Object map) {
        this.presenter.doBindNewMobile((Map) map);
    }
}
