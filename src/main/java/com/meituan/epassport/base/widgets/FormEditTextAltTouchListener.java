/*
 * Touch listener delegating each event to EPassportFormEditText.proxyOutsideTouch for its bound
 * edit text; the returned boolean tells Android whether the touch was consumed.
 */
package com.meituan.epassport.base.widgets;

import android.view.MotionEvent;
import android.view.View;

public class FormEditTextAltTouchListener implements View.OnTouchListener {

  public final EPassportFormEditText editText;

  public FormEditTextAltTouchListener(EPassportFormEditText editText) {
    this.editText = editText;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
      return EPassportFormEditText.proxyOutsideTouch(editText, v, event);
  }

}
