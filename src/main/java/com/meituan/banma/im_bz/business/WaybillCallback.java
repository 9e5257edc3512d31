/*
 * Adapts a task's completion signal to the waybill step of OrderChatTransaction, forwarding the
 * success flag so the chain either goes on to fetch support info or stops.
 */
package com.meituan.banma.im_bz.business;

import com.meituan.banma.im_bz.chat.order.task.base.OrderChatTask;

public class WaybillCallback implements OrderChatTask.ChatTaskCallback {
    public final OrderChatTransaction chatTransaction;

    public WaybillCallback(OrderChatTransaction chatTransaction) {
        this.chatTransaction = chatTransaction;
    }

    @Override
    public void onResult(boolean isSucc) {
        OrderChatTransaction.forwardWaybillResult(chatTransaction, isSucc);
    }
}
