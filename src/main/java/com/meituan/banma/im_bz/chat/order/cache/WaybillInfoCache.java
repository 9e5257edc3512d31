/*
 * Keeps waybill data in memory, keyed by waybill id. Reads, writes and clears go through
 * synchronized methods, so callers on different threads share one map.
 */
package com.meituan.banma.im_bz.chat.order.cache;

import com.meituan.banma.im_bz.common.ImBzWaybillId;
import com.meituan.banma.im_bz.request.waybill.ImWaybillInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Waybill data of order chats, by waybill id.
 */
public class WaybillInfoCache {
    public Map<ImBzWaybillId, ImWaybillInfo.WaybillData> waybills = new HashMap<>();

    public synchronized ImWaybillInfo.WaybillData getWaybillData(ImBzWaybillId id) {
        // A null id returns null without touching the map. Otherwise the key is rebuilt from the
        // id's three fields, so a match depends on how ImBzWaybillId compares those fields.
        return id == null ? null : waybills.get(new ImBzWaybillId(id.logisticsOrderId, id.platformOrderId, id.platformId));
    }

    public synchronized void putWaybillData(ImBzWaybillId id, ImWaybillInfo.WaybillData data) {
        waybills.put(id, data);
    }

    public synchronized void clear() {
        waybills.clear();
    }
}
