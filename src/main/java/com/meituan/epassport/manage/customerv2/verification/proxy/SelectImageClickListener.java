/*
 * Click listener bound to one image slot index at construction; each click forwards the fragment,
 * that fixed position and the clicked View to forwardSelectImageClick.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import android.view.View;

public class SelectImageClickListener implements View.OnClickListener {
  public final FindAccountVerificationProxyFragment fragment;
  public final int position;

  public SelectImageClickListener(
      FindAccountVerificationProxyFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    FindAccountVerificationProxyFragment.forwardSelectImageClick(this.fragment, this.position, v);
  }
}
