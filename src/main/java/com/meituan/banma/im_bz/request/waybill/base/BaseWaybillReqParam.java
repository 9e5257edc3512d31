/*
 * Request parameters for a waybill lookup: a list of waybill ids, a fromPlace value, and a source.
 * getIdsParam serializes the ids to JSON so they can be sent as one string.
 */
package com.meituan.banma.im_bz.request.waybill.base;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.base.common.utils.JsonSerializeException;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.im_bz.request.base.ImApiParam;

import java.util.List;

public class BaseWaybillReqParam<T extends WaybillIdentifiable> extends ImApiParam {
    public List<T> ids;
    public int fromPlace;
    public int source = 1;

    // always reports 1, regardless of the source field
    public int getSource() {
        return 1;
    }

    public T getFirstParamId() {
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        return ids.get(0);
    }

    /**
     * Starts empty and stays empty when ids is null or empty or when JSON serialization throws;
     * the error is logged, not rethrown.
     */
    public String getIdsParam() {
        String s = "";
        try {
            if (ids != null && !ids.isEmpty()) {
                s = JsonUtils.toJson(ids);
            }
        } catch (JsonSerializeException e) {
            Logger.error(TAG, e);
        }
        return s;
    }
}
