/*
 * Forwards a view click, with the clicked view and the Pair given at construction, to
 * CommonContentDialog$1.runPositiveAccess on the stored owner.
 */
package com.ellenia.aggregator.ui.dialog;

import android.util.Pair;
import android.view.View;

public class ContentDialogSecondClickListener implements View.OnClickListener {
  public final CommonContentDialog$1 owner;
  public final Pair val$data;

  public ContentDialogSecondClickListener(CommonContentDialog$1 owner, Pair data) {
    this.owner = owner;
    this.val$data = data;
  }

  @Override public void onClick(View view) {
    CommonContentDialog$1.runPositiveAccess(this.owner, this.val$data, view);
  }
}
