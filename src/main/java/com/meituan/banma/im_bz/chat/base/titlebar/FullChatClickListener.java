/*
 * Field-less click listener, shared by all dialog bars, that routes full chat button clicks to
 * DialogModeTitleBar.onFullChatClick.
 */
package com.meituan.banma.im_bz.chat.base.titlebar;

import android.view.View;

public class FullChatClickListener implements View.OnClickListener {

    public static final FullChatClickListener INSTANCE = new FullChatClickListener();

    @Override
    public void onClick(View v) {
        DialogModeTitleBar.onFullChatClick(v);
    }
}
