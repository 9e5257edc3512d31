/*
 * Parameter type for the waybill lookup; each id pairs an orderId with a message extension and
 * serializes into the ids JSON.
 */
package com.meituan.banma.im_bz.request.waybill.pub;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.chat.pub.beans.IMPubMsgExtension;
import com.meituan.banma.im_bz.request.waybill.base.BaseWaybillReqParam;
import com.meituan.banma.im_bz.request.waybill.base.WaybillIdentifiable;

public class ImPubWaybillReqParam extends BaseWaybillReqParam<ImPubWaybillReqParam.ImPubWaybillReqParamId> {

    public static class ImPubWaybillReqParamId extends BaseBean implements WaybillIdentifiable {
        public IMPubMsgExtension extension;
        public String orderId;

        /**
         * Performs no validation and returns true for every instance.
         */
        public boolean check() {
            return true;
        }
    }
}
