/*
 * Click listener that forwards each click to ImBzSiteChatAnnouncementView.dispatchClose, which
 * runs the private close handler of the announcement view it holds.
 */
package com.meituan.banma.im_bz.chat.site.ui.banner;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final ImBzSiteChatAnnouncementView view;

    public CloseClickListener(ImBzSiteChatAnnouncementView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ImBzSiteChatAnnouncementView.dispatchClose(view, v);
    }
}
