/*
 * A stateless listener used through its single static instance for the dialog's continue-binding
 * button. Clicks only reach WaimaiRegisterNoticeActivity.dispatchContinueBind, which logs them.
 */
package com.ellenia.aggregator.login.activity;

import android.view.View;

public class ContinueBindClickListener implements View.OnClickListener {
    public static final ContinueBindClickListener instance = new ContinueBindClickListener();

    private ContinueBindClickListener(){}

    @Override
    public void onClick(View v) {
        WaimaiRegisterNoticeActivity.dispatchContinueBind(v);
    }
}
