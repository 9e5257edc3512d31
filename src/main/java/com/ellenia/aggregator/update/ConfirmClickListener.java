/*
 * Listener for the update dialog's update button: keeps the handler and activity it was built with
 * and forwards the click, which reports confirm and starts the permission check and download.
 */
package com.ellenia.aggregator.update;

import android.app.Activity;
import android.view.View;

/**
 * 确定更新按钮监听器
 *
 */
public class ConfirmClickListener implements View.OnClickListener {

    public final UpdateHandler handler;

    public final Activity activity;

    public ConfirmClickListener(UpdateHandler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UpdateHandler.onConfirmClicked(handler, activity, v);
    }
}
