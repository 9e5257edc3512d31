/*
 * Implements the right-drawable contract of BasicInputText and keeps its target in a final field,
 * so each listener instance stays bound to one PopWindowInputText.
 */
package com.meituan.epassport.base.ui;

import android.view.View;

/**
 * Forwards right-drawable clicks to PopWindowInputText.onRightClick for the bound input.
 */
public class PopWindowClickListener implements BasicInputText.OnRightCompoundDrawableListener {

    public final PopWindowInputText popWindow;

    public PopWindowClickListener(PopWindowInputText popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View view) {
        popWindow.onRightClick(view);
    }
}
