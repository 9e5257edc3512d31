/*
 * Click listener that passes each click on its view to EPassportFormEditText.proxyClearInput
 * together with the edit text it was constructed for.
 */
package com.meituan.epassport.base.widgets;

import android.view.View;

public class FormEditTextClickListener implements View.OnClickListener {
    public final EPassportFormEditText editText;

    public FormEditTextClickListener(EPassportFormEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        EPassportFormEditText.proxyClearInput(editText, v);
    }
}
