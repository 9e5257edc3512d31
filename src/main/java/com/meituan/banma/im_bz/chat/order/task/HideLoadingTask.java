/*
 * An asynchronous order-chat step that asks the server whether IM is supported for the order. If
 * it is, the step keeps the support info in the shared session params. The request sends type 3
 * together with the order id and extension, and adds the chat id and channel when the start params
 * carry chat info. Any refusal or network failure hides the loading, shows a toast and reports
 * false. A success leaves the loading shown.
 */
package com.meituan.banma.im_bz.chat.order.task;

import android.text.TextUtils;

import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.R;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.chat.order.beans.OrderSessionParams;
import com.meituan.banma.im_bz.chat.order.beans.StartOrderChatParams;
import com.meituan.banma.im_bz.chat.order.task.base.BaseOrderTask;
import com.meituan.banma.im_bz.request.base.BaseRequest;
import com.meituan.banma.im_bz.request.support.ImSupportInfo;
import com.meituan.banma.im_bz.request.support.ImSupportInfoRequestParam;

/**
 * Order chat step 4: whether the order's chat may be opened (support info); the step that ends
 * the loading on a refusal.
 */
public class HideLoadingTask extends BaseOrderTask {
    public HideLoadingTask(OrderSessionParams params) {
        super(params);
    }

    @Override
    public void execute(StartOrderChatParams params, final ChatTaskCallback callback) {
        ImSupportInfoRequestParam request = new ImSupportInfoRequestParam();
        request.type = 3;
        request.logisticsOrderId = params.getOrderId();
        request.extension = params.getExtension();
        // Chat id and channel are filled only from present chat info. Without it, those request
        // fields keep their Java defaults.
        if (params.getChatInfo() != null) {
            request.chatId = params.getChatInfo().chatId;
            request.channel = params.getChatInfo().channel;
        }
        ImBzPresenter.getInstance().requestSupportInfo(request, new BaseRequest.Callback<ImSupportInfo>() {
            @Override
            public void onSuccess(int code, String msg, ImSupportInfo info) {
                // Only isSupportIm equal to 1 counts as supported. Any other value, or a null
                // answer, is a refusal.
                boolean supported = info != null && info.isSupportIm == 1;
                if (supported) {
                    orderSessionParams.supportInfo = info;
                } else {
                    postHideLoading();
                    // The server's exceptionMsg is shown when it is non-empty. Otherwise the
                    // generic not-supported text is used.
                    if (info != null && !TextUtils.isEmpty(info.exceptionMsg)) {
                        ToastUtils.show(info.exceptionMsg);
                    } else {
                        ToastUtils.show(R.string.im_not_support);
                    }
                }
                // Reached on both branches, so the callback always hears the result of a
                // successful call.
                callback.onResult(supported);
            }

            @Override
            public void onFailure(BanmaNetError error) {
                postHideLoading();
                ToastUtils.show(ImBzResources.string.imbz_start_process_error);
                callback.onResult(false);
            }
        });
    }
}
