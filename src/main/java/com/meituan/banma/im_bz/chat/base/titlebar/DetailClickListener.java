/*
 * Field-less click listener, shared by all dialog bars, that routes detail button clicks to
 * DialogModeTitleBar.onDetailClick.
 */
package com.meituan.banma.im_bz.chat.base.titlebar;

import android.view.View;

public class DetailClickListener implements View.OnClickListener {

    public static final DetailClickListener INSTANCE = new DetailClickListener();

    @Override
    public void onClick(View v) {
        DialogModeTitleBar.onDetailClick(v);
    }
}
