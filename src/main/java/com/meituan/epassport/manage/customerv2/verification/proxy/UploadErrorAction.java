/*
 * Error handler for one upload, bound to the presenter and the ImageUploadView that started it. It
 * casts the failure to Throwable and passes it on, and the presenter tells the view and then
 * resets that widget to STATE_EMPTY.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import com.meituan.epassport.manage.customer.view.ImageUploadView;

import rx.functions.Action1;

public class UploadErrorAction implements Action1 {
    public final CompanyVerificationPresenter presenter;
    public final ImageUploadView view;

    public UploadErrorAction(CompanyVerificationPresenter companyVerificationPresenter, ImageUploadView imageUploadView) {
        this.presenter = companyVerificationPresenter;
        this.view = imageUploadView;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        CompanyVerificationPresenter.onUploadError(this.presenter, this.view, (Throwable) obj);
    }
}
