package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount;

import android.view.View;

/**
 * Click listener for the dialog's confirm button; each click calls confirmSelection on the held
 * dialog fragment, which checks and reports the choice.
 */
public class ConfirmClickListener implements View.OnClickListener {
    private final ChooseAccDialogFragment fragment;

    public ConfirmClickListener(ChooseAccDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmSelection(v);
    }
}
