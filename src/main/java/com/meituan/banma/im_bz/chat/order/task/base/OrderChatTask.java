package com.meituan.banma.im_bz.chat.order.task.base;

import com.meituan.banma.im_bz.chat.order.beans.StartOrderChatParams;

/**
 * One step of OrderChatTransaction: a step that decides at once (execute()) or one that answers
 * its callback when its request returns.
 */
public interface OrderChatTask {
    /** Told whether an asynchronous step succeeded. */
    interface ChatTaskCallback {
        void onResult(boolean success);
    }

    default boolean execute() {
        return false;
    }

    default void execute(StartOrderChatParams params, ChatTaskCallback callback) {
        callback.onResult(execute());
    }

    void startChat(StartOrderChatParams params, ChatTaskCallback callback);
}
