/*
 * Click listener that forwards each click to ImBzSiteChatAnnouncementView.dispatchAction, which
 * runs the private action handler of the announcement view it holds.
 */
package com.meituan.banma.im_bz.chat.site.ui.banner;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final ImBzSiteChatAnnouncementView view;

    public ActionClickListener(ImBzSiteChatAnnouncementView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ImBzSiteChatAnnouncementView.dispatchAction(view, v);
    }
}
