/*
 * An asynchronous order-chat step. It shows the loading indicator, asks the server for the public
 * waybill of the start params' order id, and reports through the callback whether a first waybill
 * came back. On success the answer is kept in the shared session params and the loading stays
 * visible for the later steps. On an empty answer or a network failure it hides the loading and
 * toasts an error.
 */
package com.meituan.banma.im_bz.chat.order.task;

import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.chat.order.beans.OrderSessionParams;
import com.meituan.banma.im_bz.chat.order.beans.StartOrderChatParams;
import com.meituan.banma.im_bz.chat.order.task.base.BaseOrderTask;
import com.meituan.banma.im_bz.request.base.BaseRequest;
import com.meituan.banma.im_bz.request.waybill.pub.ImPubWaybillInfo;
import com.meituan.banma.im_bz.request.waybill.pub.ImPubWaybillReqParam;

import java.util.Collections;

/**
 * Order chat step 3: the order's waybill, by order id.
 */
public class FetchWaybillTask extends BaseOrderTask {
    public FetchWaybillTask(OrderSessionParams params) {
        super(params);
    }

    @Override
    public void execute(StartOrderChatParams params, final ChatTaskCallback callback) {
        // Left visible on success, because only fail() hides it in this step.
        postShowLoading();
        ImPubWaybillReqParam.ImPubWaybillReqParamId id = new ImPubWaybillReqParam.ImPubWaybillReqParamId();
        id.orderId = params.getOrderId();
        ImPubWaybillReqParam request = new ImPubWaybillReqParam();
        // The request carries exactly one id, built from the order id alone.
        request.ids = Collections.singletonList(id);
        ImBzPresenter.getInstance().requestPubWaybillInfo(request, new BaseRequest.Callback<ImPubWaybillInfo>() {
            @Override
            public void onSuccess(int code, String msg, ImPubWaybillInfo info) {
                // An answer without a first waybill entry is handled like a failure, even though
                // the call itself succeeded.
                boolean found = info != null && info.getFirstWaybillData() != null;
                if (found) {
                    orderSessionParams.waybillInfo = info;
                } else {
                    fail();
                }
                // Called once per answer, after the session params are set or the error is shown.
                callback.onResult(found);
            }

            @Override
            public void onFailure(BanmaNetError error) {
                fail();
                callback.onResult(false);
            }
        });
    }

    private void fail() {
        postHideLoading();
        ToastUtils.show(ImBzResources.string.imbz_start_process_error);
    }
}
