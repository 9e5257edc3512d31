/*
 * Success handler for one upload, bound to the presenter and the ImageUploadView that started it.
 * The item is cast to EPassportApiResponse and passed on; the presenter reports the uploaded file
 * to the view and then marks that widget STATE_LOADED with the same file.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.manage.customer.view.ImageUploadView;

import rx.functions.Action1;

public class UploadSuccessAction implements Action1 {
    public final CompanyVerificationPresenter presenter;
    public final ImageUploadView view;

    public UploadSuccessAction(CompanyVerificationPresenter companyVerificationPresenter, ImageUploadView imageUploadView) {
        this.presenter = companyVerificationPresenter;
        this.view = imageUploadView;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        CompanyVerificationPresenter.onUploadSuccess(this.presenter, this.view, (EPassportApiResponse) obj);
    }
}
