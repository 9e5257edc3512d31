/*
 * Add-image listener for an ImageUploadView: each onAddImage call passes the fragment given at
 * construction to forwardSelectAuthorization, and since the event carries no data, nothing else is
 * forwarded.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import com.meituan.epassport.manage.customer.view.ImageUploadView;

public class AuthorizationUploadListener implements ImageUploadView.AddImageListener {
  public final FindAccountVerificationProxyFragment fragment;

  public AuthorizationUploadListener(
      FindAccountVerificationProxyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAddImage() {
    FindAccountVerificationProxyFragment.forwardSelectAuthorization(this.fragment);
  }
}
