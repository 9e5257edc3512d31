/*
 * Forwards clicks on the cancel button to the dialog given at construction, which dismisses itself
 * if it is showing.
 */
package com.meituan.epassport.manage.customerv2;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final AccountSelectDialog dialog;

    public CancelClickListener(AccountSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AccountSelectDialog.dispatchCancelClick(dialog, v);
    }
}
