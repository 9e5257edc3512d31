/*
 * Forwards close-button clicks, with the page given at construction, to
 * WaimaiRegisterNoticeActivity.dispatchClose, which shows the continue-or-logout dialog.
 */
package com.ellenia.aggregator.login.activity;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    private final WaimaiRegisterNoticeActivity activity;

    public CloseClickListener(WaimaiRegisterNoticeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WaimaiRegisterNoticeActivity.dispatchClose(activity,v);
    }
}
