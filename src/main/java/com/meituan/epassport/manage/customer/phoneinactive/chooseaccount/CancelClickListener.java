/*
 * Click listener for the dialog's cancel button; each click calls cancelSelection on the held
 * dialog fragment, which dismisses it.
 */
package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    private final ChooseAccDialogFragment fragment;

    public CancelClickListener(ChooseAccDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelSelection(v);
    }
}
