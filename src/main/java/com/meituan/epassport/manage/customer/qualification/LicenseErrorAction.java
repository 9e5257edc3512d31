/*
 * Error callback subscribed by recognizeLicense. It forwards the Throwable to
 * licenseRecognizeError, so the view hides loading and receives onRecognizeError.
 */
package com.meituan.epassport.manage.customer.qualification;

import rx.functions.Action1;

public class LicenseErrorAction implements Action1<Throwable> {
    public final QualificationPresenterImpl presenter;

    public LicenseErrorAction(QualificationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        QualificationPresenterImpl.licenseRecognizeError(presenter, throwable);
    }
}
