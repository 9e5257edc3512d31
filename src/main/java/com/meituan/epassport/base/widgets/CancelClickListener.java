/*
 * Click listener that forwards each click on its view to PrettyBottomDialog.forwardCancelClick,
 * passing the dialog it was built with.
 */
package com.meituan.epassport.base.widgets;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final PrettyBottomDialog dialog;

    public CancelClickListener(PrettyBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PrettyBottomDialog.forwardCancelClick(dialog, v);
    }
}
