/*
 * Empty marker interface that bounds the id type in BaseWaybillReqParam.
 */
package com.meituan.banma.im_bz.request.waybill.base;

public interface WaybillIdentifiable {
}
