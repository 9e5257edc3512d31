/*
 * Callbacks for the qualification screen: loading, each file upload's success or failure, and the
 * licence recognition result or error. It also covers moving on to checking and an auth failure.
 */
package com.meituan.epassport.manage.customer.qualification;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.manage.customer.model.RecognizeLicenseInfo;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;

/**
 * The qualification step of the account recovery flow: uploads, licence recognition and submit.
 */
public interface QualificationView {

    FragmentActivity getHostActivity();

    void showLoading();

    void hideLoading();

    /**
     * The view argument tells which upload slot a result belongs to, so one callback serves them
     * all.
     */
    void onUploadSuccess(ImageUploadView view, UploadFileInfo.FileInfo fileInfo);

    void onUploadError(ImageUploadView view, Throwable e);

    void onLicenseRecognized(RecognizeLicenseInfo recognizeInfo);

    void onRecognizeError(Throwable e);

    void onNavigateToChecking();

    void onAuthError(Throwable t);
}
