/*
 * RxJava Action1 that forwards each Void event, with the fragment captured at construction, to
 * FindAccountVerificationProxyFragment.forwardShowAuthorizationHelpAlt; it holds no other state.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import rx.functions.Action1;

public class AlternateAuthorizationHelpAction implements Action1<Void> {
  public final FindAccountVerificationProxyFragment fragment;

  public AlternateAuthorizationHelpAction(FindAccountVerificationProxyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Void data) {
    FindAccountVerificationProxyFragment.forwardShowAuthorizationHelpAlt(this.fragment, data);
  }
}
