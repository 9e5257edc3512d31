/*
 * Stateless TipsDialog button callback shared through INSTANCE; onClick casts the dialog to
 * android.app.Dialog and dismisses it, so the TipsDialog passed in must be a Dialog subclass.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import android.app.Dialog;

import com.meituan.epassport.manage.TipsDialog;

public class DialogDismissListener implements TipsDialog.ButtonCallback {
  public static final DialogDismissListener INSTANCE = new DialogDismissListener();

  @Override
  public void onClick(TipsDialog dialog) {
    ((Dialog) dialog).dismiss();
  }
}
