package com.meituan.epassport.manage.customerv2.verification.proxy;

import com.meituan.epassport.base.LoadingView;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;

import java.io.File;

/**
 * Screen contract that adds image upload results and final submission on top of LoadingView;
 * submitVerification carries two separate uploaded file infos.
 */
public interface ProxyUploadView extends LoadingView {
  void onImageUploaded(ImageUploadView imageView, File file);

  void showSubmitResult(String accountType, String verifyCode, int resultCode, String resultMessage);

  void submitVerification(String customerId, String accountType, String verifyCode, String findReason, String attributeValue, String authCustomerName, int fileId, String fileName, String ext,
                          UploadFileInfo.FileInfo fileInfo, UploadFileInfo.FileInfo fileInfo1);
}
