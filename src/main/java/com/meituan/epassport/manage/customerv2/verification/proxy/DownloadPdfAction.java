/*
 * Action1 that forwards each Void event and its captured fragment to forwardDownloadPdf on
 * FindAccountVerificationProxyFragment; it keeps no other state.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import rx.functions.Action1;

public class DownloadPdfAction implements Action1<Void> {
  public final FindAccountVerificationProxyFragment fragment;

  public DownloadPdfAction(FindAccountVerificationProxyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Void data) {
    FindAccountVerificationProxyFragment.forwardDownloadPdf(this.fragment, data);
  }
}
