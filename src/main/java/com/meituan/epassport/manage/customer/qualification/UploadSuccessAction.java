/*
 * Success callback for one upload, pairing the presenter with the ImageUploadView that started it.
 * uploadSucceeded passes the uploaded file to the view's onUploadSuccess, then marks that upload
 * view STATE_LOADED with the same file.
 */
package com.meituan.epassport.manage.customer.qualification;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.manage.customer.view.ImageUploadView;

import rx.functions.Action1;

public class UploadSuccessAction implements Action1<EPassportApiResponse> {
    public final QualificationPresenterImpl presenter;
    public final ImageUploadView view;

    public UploadSuccessAction(QualificationPresenterImpl presenter, ImageUploadView view) {this.presenter = presenter; this.view = view;}

    @Override
    public void call(EPassportApiResponse response) {
        QualificationPresenterImpl.uploadSucceeded(presenter, view, response);
    }
}
