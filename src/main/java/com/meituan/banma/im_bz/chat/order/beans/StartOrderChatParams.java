package com.meituan.banma.im_bz.chat.order.beans;

import com.meituan.banma.im_bz.chat.pub.beans.StartPubChatParam;
import com.meituan.banma.im_bz.common.ImBzWaybillId;
import com.meituan.banma.im_bz.request.waybill.ImWaybillInfo;
import com.meituan.banma.im_bz.request.waybill.ImWaybillInfoRequestParam;

/**
 * Parameters to open the chat of an order (waybill) from a remind; the order chat is the order's
 * pub chat, found by the platform order id.
 */
public class StartOrderChatParams extends StartPubChatParam {
    public ImWaybillInfo.WaybillData waybillData;
    public ImWaybillInfoRequestParam.ImWaybillInfoRequestParamId waybillId;

    public boolean getIsDialogMode() {
        return isImDialogMode;
    }

    /** The order's waybill: from the fetched waybill data, else the remind's id. */
    public ImBzWaybillId getWaybillId() {
        if (waybillData != null && waybillData.compatibleData != null) {
            ImWaybillInfo.CompatibleData data = waybillData.compatibleData;
            return new ImBzWaybillId(data.logisticsOrderId, data.platformOrderId, data.platformId);
        }
        return waybillId;
    }

    public void assembleRemindStartOrderChatParam(ImWaybillInfo.WaybillData data) {
        waybillData = data;
        if (data != null && data.compatibleData != null) {
            orderId = data.compatibleData.platformOrderId;
        }
    }

    public void assembleRemindStartOrderChatParam(ImWaybillInfoRequestParam.ImWaybillInfoRequestParamId id) {
        waybillId = id;
        if (id != null) {
            orderId = id.platformOrderId;
        }
    }
}
