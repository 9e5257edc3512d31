package com.meituan.epassport.base.widgets;

import android.view.View;

/**
 * Hands focus changes to the static proxy in EPassportFormEditText, along with the field given at
 * construction and the view.
 */
public class FormEditTextFocusListener implements View.OnFocusChangeListener {
  public final EPassportFormEditText editText;

  public FormEditTextFocusListener(EPassportFormEditText editText) {
    this.editText = editText;
  }

  /**
   * Called when the focus state of a view has changed.
   *
   * @param v        The view whose state has changed.
   * @param hasFocus The new focus state of v.
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    EPassportFormEditText.proxyFocusChange(editText, v, hasFocus);
  }
}
