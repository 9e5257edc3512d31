/*
 * Action1 callback that hands each Void event and its stored fragment to the static
 * forwardShowAuthorizationHelp hook of FindAccountVerificationProxyFragment, keeping no further
 * state.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import rx.functions.Action1;

public class AuthorizationHelpAction implements Action1<Void> {
  public final FindAccountVerificationProxyFragment fragment;

  public AuthorizationHelpAction(FindAccountVerificationProxyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Void data) {
    FindAccountVerificationProxyFragment.forwardShowAuthorizationHelp(this.fragment, data);
  }
}
