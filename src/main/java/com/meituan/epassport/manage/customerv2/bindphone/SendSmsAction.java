/*
 * Resend callback given to YodaErrorHandler: it casts the received object to a Map and sends it
 * again through the presenter's private sendSmsRequest.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import java.util.Map;

import rx.functions.Action1;

public class SendSmsAction implements Action1 {
    public final FindAccountPresenter presenter;

    public SendSmsAction(FindAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        FindAccountPresenter.delegateSendSms(presenter, (Map) o);
    }
}
