/*
 * Response holding a list of waybill data entries, with a helper that returns the first entry or
 * null when the list is missing or empty.
 */
package com.meituan.banma.im_bz.request.waybill.base;

import com.meituan.banma.im_bz.request.base.ImApiResponse;

import java.util.List;

/**
 * 运单信息基类
 */
public class BaseWaybillInfo<T> extends ImApiResponse {

    public List<T> waybillDataList;

    public T getFirstWaybillData() {
        if (waybillDataList == null || waybillDataList.isEmpty()) {
            return null;
        }
        return waybillDataList.get(0);
    }

}
