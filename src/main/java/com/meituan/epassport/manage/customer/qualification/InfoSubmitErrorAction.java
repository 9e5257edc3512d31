/*
 * RxJava error callback for the info-submit request. It routes the Throwable to the presenter's
 * static infoSubmitError, which reaches the private failure handler.
 */
package com.meituan.epassport.manage.customer.qualification;

import rx.functions.Action1;

public class InfoSubmitErrorAction implements Action1<Throwable> {
    public final QualificationPresenterImpl presenter;

    public InfoSubmitErrorAction(QualificationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        QualificationPresenterImpl.infoSubmitError(presenter, throwable);
    }
}
