/*
 * Listener for the update dialog's later button: forwards the click to the handler, which drops
 * its activity reference and reports cancel.
 */
package com.ellenia.aggregator.update;

import android.view.View;

/**
 * 取消更新按钮监听器
 *
 */
public class CancelClickListener implements View.OnClickListener {

    public final UpdateHandler handler;

    public CancelClickListener(UpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        UpdateHandler.onCancelClicked(handler, v);
    }
}
