/*
 * Action1 that passes each Void event plus its captured fragment to forwardSubmitForm on
 * FindAccountVerificationProxyFragment; no other state is kept.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import rx.functions.Action1;

public class SubmitFormAction implements Action1<Void> {
  public final FindAccountVerificationProxyFragment fragment;

  public SubmitFormAction(FindAccountVerificationProxyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Void data) {
    FindAccountVerificationProxyFragment.forwardSubmitForm(this.fragment, data);
  }
}
