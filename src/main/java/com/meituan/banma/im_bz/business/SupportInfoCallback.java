/*
 * Adapts a task's completion signal to the support-info step of OrderChatTransaction, forwarding
 * the success flag so the chain either goes on to start the chat or stops.
 */
package com.meituan.banma.im_bz.business;

import com.meituan.banma.im_bz.chat.order.task.base.OrderChatTask;

public class SupportInfoCallback implements OrderChatTask.ChatTaskCallback {
    public final OrderChatTransaction chatTransaction;

    public SupportInfoCallback(OrderChatTransaction chatTransaction) {
        this.chatTransaction = chatTransaction;
    }

    @Override
    public void onResult(boolean isSuccess) {
        OrderChatTransaction.forwardSupportInfoResult(chatTransaction, isSuccess);
    }
}
