/*
 * Click listener fixed to one image position at construction; every click forwards the fragment,
 * that position and the clicked View to forwardTakePhotoClick, mirroring SelectImageClickListener
 * for the photo action.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import android.view.View;

public class TakePhotoClickListener implements View.OnClickListener {
  public final FindAccountVerificationProxyFragment fragment;
  public final int position;

  public TakePhotoClickListener(
      FindAccountVerificationProxyFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    FindAccountVerificationProxyFragment.forwardTakePhotoClick(this.fragment, this.position, v);
  }
}
