/*
 * Error callback for one upload. It keeps both the presenter and the ImageUploadView that started
 * the upload, so uploadFailed can report the Throwable and reset that specific view to
 * STATE_EMPTY.
 */
package com.meituan.epassport.manage.customer.qualification;

import com.meituan.epassport.manage.customer.view.ImageUploadView;

import rx.functions.Action1;

public class UploadErrorAction implements Action1<Throwable> {
    public final QualificationPresenterImpl presenter;
    public final ImageUploadView view;

    public UploadErrorAction(QualificationPresenterImpl presenter, ImageUploadView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void call(Throwable throwable) {
        QualificationPresenterImpl.uploadFailed(presenter, view, throwable);
    }
}
