/*
 * WaybillExceptionsBean wraps a list of reported waybill exceptions. Each entry carries a reason
 * text and key, an address and receiver coordinates, flow description lines, image links, a status
 * and a title.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class WaybillExceptionsBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<WaybillExceptionBean> waybillReportExeptionList;

    /**
     * Only this nested entry is Serializable, the outer wrapper is not, so entries can be
     * serialized on their own.
     */
    public static class WaybillExceptionBean extends BaseBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String abnormalReason;
        public int abnormalReasonKey;
        public String address;
        public List<String> flowDescription;
        public List<String> imageUrls;
        public int modifySource;
        /**
         * These coordinates are already doubles, unlike the scaled longs elsewhere, and no
         * conversion is applied to them.
         */
        public double receiverLat;
        public double receiverLng;
        public boolean recipientAddressChanged;
        public int status;
        public String title;
    }
}
