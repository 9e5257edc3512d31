/*
 * Response model for the waybill lookup: each list entry carries display text plus a flat set of
 * order, channel, shop and peer-user fields. getFirstWaybillData returns the first entry, typed as
 * PubWaybillData.
 */
package com.meituan.banma.im_bz.request.waybill.pub;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.request.waybill.base.BaseWaybillInfo;

public class ImPubWaybillInfo extends BaseWaybillInfo<ImPubWaybillInfo.PubWaybillData> {
    /**
     * Element type of the inherited waybillDataList; compatibleData may be absent, so read it with
     * a null check.
     */
    public static class PubWaybillData extends BaseBean {
        public String displayInfo;
        public PubCompatibleData compatibleData;

    }

    /**
     * Plain data fields with no logic; int and long fields default to 0 when absent.
     */
    public static class PubCompatibleData extends BaseBean {
        public int hasOrder;
        public int orderStatus;
        public long channelId;
        public String channelOrderId;
        public String orderId;
        public String channelShopName;
        public String channelShopId;
        public String channelShopIcon;
        public String channelName;
        public String openUserId;
        public String peerUserAvatarUrl;
        public String peerUserNameDM;
        public String peerUserPhoneLastNumber;
        public int peerUserGender;
        public String orderStatusTitle;
        public String poiSeq;
    }
}
