/*
 * Stateless click listener that sends every click to SimpleActionBar.onBackClick with the clicked
 * view, so one shared INSTANCE is enough.
 */
package com.meituan.epassport.base.ui;

import android.view.View;

public class ActionBarClickListener implements View.OnClickListener {

    public static final ActionBarClickListener INSTANCE = new ActionBarClickListener();

    @Override
    public void onClick(View v) {
        SimpleActionBar.onBackClick(v);
    }
}
