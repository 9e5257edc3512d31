/*
 * Forwards clicks to the owning side view's onStatusClick, which passes the status view and the
 * current message to the status adapter.
 */
package com.meituan.banma.im_bz.chat.site.ui.msg;

import android.view.View;

public class StatusClickListener implements View.OnClickListener {
    public final SiteChatBottomMsgSideView owner;

    public StatusClickListener(SiteChatBottomMsgSideView siteChatBottomMsgSideView) {
        this.owner = siteChatBottomMsgSideView;
    }

    @Override
    public void onClick(View view) {
        this.owner.onStatusClick(view);
    }
}
