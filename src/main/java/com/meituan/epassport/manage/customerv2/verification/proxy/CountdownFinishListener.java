/*
 * CountdownButton completion listener: when the countdown ends, onCompletion calls the static
 * enableCountdownButton with the fragment captured at construction, and it keeps no state besides
 * that reference.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import com.meituan.epassport.base.ui.CountdownButton;

public class CountdownFinishListener implements CountdownButton.CompletionListener {
  public final FindAccountVerificationProxyFragment fragment;

  public CountdownFinishListener(
      FindAccountVerificationProxyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCompletion() {
    FindAccountVerificationProxyFragment.enableCountdownButton(this.fragment);
  }
}
