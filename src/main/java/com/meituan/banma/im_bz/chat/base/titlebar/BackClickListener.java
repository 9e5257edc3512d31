/*
 * Field-less click listener, shared by all action bars, that routes back clicks to
 * ActionTitleBar.onBackClick.
 */
package com.meituan.banma.im_bz.chat.base.titlebar;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public static final BackClickListener INSTANCE = new BackClickListener();

    @Override
    public void onClick(View v) {
        ActionTitleBar.onBackClick(v);
    }

}
