/*
 * Shared, stateless listener for the title bar's back icon; every click goes to
 * PubTitleBarViews.onBackClick.
 */
package com.meituan.banma.im_bz.chat.pub.titlebar;

import android.view.View;

public class FinishClickListener implements View.OnClickListener {
    public static final FinishClickListener instance = new FinishClickListener();

    @Override
    public void onClick(View v) {
        PubTitleBarViews.onBackClick(v);
    }
}
