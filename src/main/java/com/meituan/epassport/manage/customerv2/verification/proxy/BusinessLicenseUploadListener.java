/*
 * ImageUploadView add-image listener that, on every onAddImage call, invokes
 * forwardSelectBusinessLicense with the fragment captured at construction; it has the same shape
 * as AuthorizationUploadListener but is routed to a different static hook.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import com.meituan.epassport.manage.customer.view.ImageUploadView;

public class BusinessLicenseUploadListener implements ImageUploadView.AddImageListener {
  public final FindAccountVerificationProxyFragment fragment;

  public BusinessLicenseUploadListener(
      FindAccountVerificationProxyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAddImage() {
    FindAccountVerificationProxyFragment.forwardSelectBusinessLicense(this.fragment);
  }
}
