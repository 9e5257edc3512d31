/*
 * doOnSubscribe action for uploadFile. It needs no presenter, only the ImageUploadView, which
 * startUploading switches to STATE_LOADING with no file.
 */
package com.meituan.epassport.manage.customer.qualification;

import com.meituan.epassport.manage.customer.view.ImageUploadView;

import rx.functions.Action0;

public class UploadStartAction implements Action0{
    public final ImageUploadView view;

    public UploadStartAction(ImageUploadView view) {this.view = view;}


    @Override
    public void call() {
        QualificationPresenterImpl.startUploading(view);
    }
}
