/*
 * Click handler for an order card. It hands its stored order id to OrderMsgAdapter.onCardClick,
 * which opens the order detail.
 */
package com.meituan.banma.im_bz.chat.pub.msg;

import android.view.View;

public class OrderCardClickListener implements View.OnClickListener {
    public final String orderId;

    public OrderCardClickListener(String str) {
        this.orderId = str;
    }

    @Override
    public void onClick(View view) {
        OrderMsgAdapter.onCardClick(this.orderId, view);
    }
}
