/*
 * Click listener bound to one ScanCodeSendOrderActivity; every click passes that activity and the
 * clicked view to ScanCodeSendOrderActivity.invokeRestartScan.
 */
package com.ellenia.aggregator.activity;

import android.view.View;

public class ScanCodeClickListener implements View.OnClickListener {
    public final ScanCodeSendOrderActivity activity;

    public ScanCodeClickListener(ScanCodeSendOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ScanCodeSendOrderActivity.invokeRestartScan(activity, view);
    }
}
