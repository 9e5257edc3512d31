/*
 * Error function for onErrorResumeNext on the phone submit. It keeps the submitted params and
 * passes each error, cast to Throwable, to onSubmitError, which either swallows a code 1018
 * conflict or re-emits the error.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import java.util.Map;

import rx.functions.Func1;

public class SubmitErrorHandler implements Func1 {
    public final FindAccountPresenter presenter;
    public final Map params;

    public SubmitErrorHandler(FindAccountPresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(Object o) {
        return FindAccountPresenter.delegateSubmitError(presenter, params, (Throwable) o);
    }
}
