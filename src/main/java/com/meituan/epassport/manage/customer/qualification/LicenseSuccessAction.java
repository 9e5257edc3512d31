/*
 * Success callback subscribed by recognizeLicense. The response goes through the static
 * licenseRecognized bridge, after which the view hides loading and gets the response data through
 * onLicenseRecognized.
 */
package com.meituan.epassport.manage.customer.qualification;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class LicenseSuccessAction implements Action1<EPassportApiResponse> {
    public final QualificationPresenterImpl presenter;

    public LicenseSuccessAction(QualificationPresenterImpl presenter) {this.presenter = presenter;}

    @Override
    public void call(EPassportApiResponse ret) {
        QualificationPresenterImpl.licenseRecognized(presenter, ret);
    }
}
