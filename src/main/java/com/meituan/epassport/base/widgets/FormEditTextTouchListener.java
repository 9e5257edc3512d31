/*
 * Touch listener delegating each event to EPassportFormEditText.proxyTouch for its bound edit
 * text; the returned boolean tells Android whether the touch was consumed.
 */
package com.meituan.epassport.base.widgets;

import android.view.MotionEvent;
import android.view.View;

public class FormEditTextTouchListener implements View.OnTouchListener {
    public final EPassportFormEditText editText;

    public FormEditTextTouchListener(EPassportFormEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return EPassportFormEditText.proxyTouch(editText, v, event);
    }
}
