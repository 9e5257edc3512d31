/*
 * Action1 handed to YodaErrorHandler after an old-number code failure; it casts the emitted value
 * to Map and sends the old-number request again through accessSendOldMobileCode.
 */
package com.meituan.epassport.manage.bindphone;

import java.util.Map;

import rx.functions.Action1;

public class ReBindPhoneNewSendAction implements Action1 {

    public final ReBindPhonePresenter presenter;

    public ReBindPhoneNewSendAction(ReBindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object obj) {
        ReBindPhonePresenter.accessSendOldMobileCode(presenter, (Map) obj);
    }
}
