/*
 * Callback contract for the proxy verification screen that combines ActivityHost and
 * ThrowableCallback. It adds hooks for retrying an upload, for reporting each ImageUploadView's
 * upload success with its FileInfo or its failure, and for a verification-level error.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import com.meituan.epassport.base.ui.ActivityHost;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.ImageUploadView;
import com.meituan.epassport.manage.customerv2.verification.ThrowableCallback;

public interface ProxyVerificationView extends ActivityHost, ThrowableCallback {
  void onRetryUpload();

  void onImageUploadSuccess(ImageUploadView imageView, UploadFileInfo.FileInfo upload);

  void onImageUploadError(ImageUploadView imageView, Throwable throwable);

  void onVerificationError(Throwable throwable);
}
