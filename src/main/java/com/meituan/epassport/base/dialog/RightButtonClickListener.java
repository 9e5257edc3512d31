/*
 * Click listener for the right button that forwards each click, with its view, to
 * SimpleDialogFragment.onRightClick for the fragment given at construction.
 */
package com.meituan.epassport.base.dialog;

import android.view.View;

public class RightButtonClickListener implements View.OnClickListener {
    public final SimpleDialogFragment fragment;

    public RightButtonClickListener(SimpleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        SimpleDialogFragment.onRightClick(fragment, v);
    }
}
