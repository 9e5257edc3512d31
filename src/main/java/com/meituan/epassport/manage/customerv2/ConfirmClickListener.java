/*
 * Forwards clicks on the confirm button to the dialog given at construction, which checks the
 * selection and notifies its listener.
 */
package com.meituan.epassport.manage.customerv2;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {

    public final AccountSelectDialog dialog;

    public ConfirmClickListener(AccountSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AccountSelectDialog.dispatchConfirmClick(dialog, v);
    }
}
