/*
 * Action1 that relays each Void event together with its captured fragment to forwardBackRequested
 * on FindAccountVerificationProxyFragment, holding no state besides that fragment.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import rx.functions.Action1;

public class BackRequestedAction implements Action1<Void> {
  public final FindAccountVerificationProxyFragment fragment;

  public BackRequestedAction(FindAccountVerificationProxyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Void data) {
    FindAccountVerificationProxyFragment.forwardBackRequested(this.fragment, data);
  }
}
