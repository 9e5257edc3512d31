/*
 * Error function for onErrorResumeNext on the SMS request. It keeps the params captured when the
 * request was built and passes each error, cast to Throwable, to the presenter's onSmsError; the
 * Observable returned there replaces the failed stream.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import java.util.Map;

import rx.functions.Func1;

public class SmsErrorHandler implements Func1 {
    public final FindAccountPresenter presenter;
    public final Map params;

    public SmsErrorHandler(FindAccountPresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(Object o) {
        return FindAccountPresenter.delegateSmsError(presenter, params, (Throwable) o);
    }
}
