/*
 * Listener for the cancel button of the non-forced progress dialog: forwards the click with its
 * activity to the handler, which cancels the download recorded in onStart and reports interrupt.
 */
package com.ellenia.aggregator.update;

import android.app.Activity;
import android.view.View;

/**
 * 取消下载点击监听器
 *
 */
public class InterruptClickListener implements View.OnClickListener {

    public final UpdateHandler handler;

    public final Activity activity;

    public InterruptClickListener(UpdateHandler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UpdateHandler.interruptDownload(handler, activity, v);
    }
}
