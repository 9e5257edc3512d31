/*
 * Forwards a view click, with the clicked view and the Pair given at construction, to
 * CommonProgressDialog$1.runPositiveAccess on the stored owner.
 */
package com.ellenia.aggregator.ui.dialog;

import android.util.Pair;
import android.view.View;

public class ProgressDialogSecondClickListener implements View.OnClickListener {
  public final CommonProgressDialog$1 owner;
  public final Pair val$data;

  public ProgressDialogSecondClickListener(CommonProgressDialog$1 owner, Pair data) {
    this.owner = owner;
    this.val$data = data;
  }

  @Override public void onClick(View view) {
    CommonProgressDialog$1.runPositiveAccess(this.owner, this.val$data, view);
  }
}
