/*
 * Click listener for the left button that forwards each click, with its view, to
 * SimpleDialogFragment.onLeftClick for the fragment given at construction.
 */
package com.meituan.epassport.base.dialog;

import android.view.View;

public class LeftButtonClickListener implements View.OnClickListener {
    public final SimpleDialogFragment fragment;

    public LeftButtonClickListener(SimpleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SimpleDialogFragment.onLeftClick(fragment, v);
    }
}
