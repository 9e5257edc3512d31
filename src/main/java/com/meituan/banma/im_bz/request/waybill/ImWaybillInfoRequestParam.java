/*
 * Request parameter for the waybill query, typed through BaseWaybillReqParam to
 * ImWaybillInfoRequestParamId entries. GetWaybillInfoForImRequest reads getIdsParam and getSource
 * from it; both come from the base class. Each id extends ImBzWaybillId with merchant and city
 * fields.
 */
package com.meituan.banma.im_bz.request.waybill;

import com.meituan.banma.im_bz.common.ImBzWaybillId;
import com.meituan.banma.im_bz.request.waybill.base.BaseWaybillReqParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImWaybillInfoRequestParam extends BaseWaybillReqParam<ImWaybillInfoRequestParam.ImWaybillInfoRequestParamId> {
    public static final String TAG = "ImWaybillInfoRequestParamIds";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取ImWaybillInfo请求的参数对象
     */
    public static class ImWaybillInfoRequestParamId extends ImBzWaybillId {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long   platformPoiId;
        public String platformPoiIdStr;
        public int    cityId;

        public ImWaybillInfoRequestParamId(String logisticsOrderId, String platformOrderId, int platformId) {
            // Java runs super first, so the three base ids are set even when a patch takes the
            // call; platformPoiId, platformPoiIdStr and cityId keep their defaults of 0, null and
            // 0.
            super(logisticsOrderId, platformOrderId, platformId);
            Object[] objArr = {logisticsOrderId, platformOrderId, new Integer(platformId)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // The early return is taken when no patch is registered, so only a registered patch is
            // dispatched to.
            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 325894)) {
                return;
            }
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 325894);
        }

        public ImWaybillInfoRequestParamId(String logisticsOrderId, String platformOrderId, int platformId, long platformPoiId, String platformPoiIdStr, int cityId) {
            // The base ids are set by super before the patch check; the three extra fields are
            // assigned only when no patch takes the call.
            super(logisticsOrderId, platformOrderId, platformId);
            Object[] objArr = {logisticsOrderId, platformOrderId, new Integer(platformId), new Long(platformPoiId), platformPoiIdStr, new Integer(cityId)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5948872)) {
                this.platformPoiId = platformPoiId;
                this.platformPoiIdStr = platformPoiIdStr;
                this.cityId = cityId;
                return;
            }
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5948872);
        }
    }
}
