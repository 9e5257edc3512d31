/*
 * Passes every layout change of the view it is attached to, with all new and old bounds in order,
 * straight to the fragment's adjustHeight, which does the sizing.
 */
package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount;

import android.view.View;

/**
 * Caps the account list's height whenever its layout changes.
 */
public class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final ChooseAccDialogFragment fragment;

    public LayoutChangeListener(ChooseAccDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        fragment.adjustHeight(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }
}
