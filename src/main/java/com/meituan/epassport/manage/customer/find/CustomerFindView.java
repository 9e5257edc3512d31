/*
 * Callbacks the presenter uses to report the request code, verification result, request errors and
 * Yoda failures.
 */
package com.meituan.epassport.manage.customer.find;

import com.meituan.epassport.base.ui.ActivityHost;

public interface CustomerFindView extends ActivityHost {

  void onCodeReceived(String code);

  void onVerifyPassed(String checkCode);

  void showError(Throwable error);

  void onYodaFailed();
}
