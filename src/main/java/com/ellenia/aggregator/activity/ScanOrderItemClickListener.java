/*
 * Click listener that keeps one ScanCodeSendOrderActivity and one ScanOrderBean, and on each click
 * passes both, along with the clicked view, to ScanCodeSendOrderActivity.invokeHandlePreorder.
 */
package com.ellenia.aggregator.activity;

import android.view.View;

import com.ellenia.aggregator.net.bean.ScanOrderBean;

public class ScanOrderItemClickListener implements View.OnClickListener {
    public final ScanCodeSendOrderActivity activity;
    public final ScanOrderBean order;

    public ScanOrderItemClickListener(ScanCodeSendOrderActivity activity, ScanOrderBean order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        ScanCodeSendOrderActivity.invokeHandlePreorder(activity, order, view);
    }
}
