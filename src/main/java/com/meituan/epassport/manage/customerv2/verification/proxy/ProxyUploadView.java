/*
 * View contract for the upload side of the proxy verification step. Along with LoadingView's
 * loading calls, it accepts an uploaded File for the ImageUploadView it came from, shows the
 * submission result for an account, category, code and mobile number, and takes the full
 * verification form, ending with the licence and change-book FileInfo records.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import com.meituan.epassport.base.LoadingView;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;

import java.io.File;

public interface ProxyUploadView extends LoadingView {
  void onImageUploaded(ImageUploadView imageView, File file);

  void showSubmitResult(String accountId, String findCategory, int interCode, String mobile);

  void submitVerification(String accountId, String findCategory, String legalPersonName, String legalPersonIdNumber, String agentName, String agentIdNumber, int agentInterCode, String agentMobile, String smsCode,
                          UploadFileInfo.FileInfo licenseFile, UploadFileInfo.FileInfo changeBookFile);
}
