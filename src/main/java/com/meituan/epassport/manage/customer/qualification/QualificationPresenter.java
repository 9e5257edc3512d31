/*
 * Contract for the qualification presenter: upload an image file, recognize a license from an
 * uploaded image url, and submit the collected customer information. It also inherits the
 * LoadingView methods.
 */
package com.meituan.epassport.manage.customer.qualification;

import com.meituan.epassport.base.LoadingView;
import com.meituan.epassport.manage.customer.model.CustomerTo;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;

import java.io.File;

public interface QualificationPresenter extends LoadingView {
    void uploadFile(ImageUploadView uploadCallback, File file);
    void recognizeLicense(String accountId, String url);
    /**
     * In QualificationPresenterImpl, customerType 1 or 2 decides whether typeOne or typeTwo is
     * required.
     */
    void submitInfo(String accountId, String requestCode, String responseCode, CustomerTo customer, int customerType, String password, UploadFileInfo.FileInfo changeBookInfo, UploadFileInfo.FileInfo frontInfo, UploadFileInfo.FileInfo backInfo, UploadFileInfo.FileInfo typeOne, UploadFileInfo.FileInfo typeTwo, boolean isresetPassword);
}
