/*
 * Subscribe-time hook for one file upload: it puts the given ImageUploadView into STATE_LOADING
 * with no file, through the presenter's static showUploading.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import com.meituan.epassport.manage.customer.view.ImageUploadView;

import rx.functions.Action0;

public class ShowUploadingAction implements Action0 {
    public final ImageUploadView view;

    public ShowUploadingAction(ImageUploadView imageUploadView) {
        this.view = imageUploadView;
    }

    @Override // rx.functions.Action0
    public void call() {
        CompanyVerificationPresenter.showUploading(this.view);
    }
}
