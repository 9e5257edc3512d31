/*
 * Response of the waybill query, whose item list comes from BaseWaybillInfo typed to WaybillData.
 * Each WaybillData pairs display text with a CompatibleData of order, merchant, recipient and
 * status fields. GetWaybillInfoForImRequest keys its cache on CompatibleData's logisticsOrderId,
 * platformOrderId and platformId.
 */
package com.meituan.banma.im_bz.request.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.request.waybill.base.BaseWaybillInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class ImWaybillInfo extends BaseWaybillInfo<ImWaybillInfo.WaybillData> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class CompatibleData extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int booked;
        public int businessType;
        public String cityId;
        public String encryptRecipientPhone;
        public long executeJobRiderId;
        public int finishTime;
        /**
         * Together with platformOrderId and platformId, this forms the cache key used by
         * GetWaybillInfoForImRequest.
         */
        public String logisticsOrderId;
        public int orderStatus;
        public String platformEncryptPoiId;
        public int platformId;
        public String platformOrderId;
        public long platformOrderTime;
        public long platformPoiId;
        public String poiSeq;
        public String recipientAddress;
        public double recipientLat;
        public double recipientLng;
        public String recipientName;
        public String senderName;
        public int status;
    }

    public static class WaybillData extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CompatibleData compatibleData;
        public String displayInfo;
    }
}
