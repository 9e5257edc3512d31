/*
 * The final synchronous step. It hides the loading and opens the order chat screen through
 * ImDxManager, succeeding only when the open returns 0.
 */
package com.meituan.banma.im_bz.chat.order.task;

import com.meituan.banma.im_bz.chat.order.beans.OrderSessionParams;
import com.meituan.banma.im_bz.chat.order.task.base.BaseOrderTask;
import com.meituan.banma.im_bz.kit.ImDxManager;

/**
 * Order chat step 5: opens the order's chat screen.
 */
public class StartOrderChatTask extends BaseOrderTask {
    public StartOrderChatTask(OrderSessionParams params) {
        super(params);
    }

    @Override
    public boolean execute() {
        // Hidden whether or not the open succeeds.
        postHideLoading();
        return ImDxManager.getInstance().startPubChat(orderSessionParams) == 0;
    }
}
