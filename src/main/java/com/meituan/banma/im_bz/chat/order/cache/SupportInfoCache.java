package com.meituan.banma.im_bz.chat.order.cache;

import com.meituan.banma.base.net.time.ServerTime;
import com.meituan.banma.im_bz.request.support.FetchSupportInfoRequest;
import com.meituan.banma.im_bz.request.support.ImSupportInfo;
import com.meituan.banma.im_bz.request.support.ImSupportInfoRequestParam;
import com.meituan.banma.im_bz.utils.ImBzUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Support info (may this chat be opened) by cache key: the chat id for site chats, the waybill id
 * for order chats. An entry is fresh for its cacheTime seconds after updateTime.
 */
public class SupportInfoCache {
    public Map<String, ImSupportInfo> supportInfos = new HashMap<>();

    public synchronized ImSupportInfo getSupportInfo(String key) {
        return key == null ? null : supportInfos.get(key);
    }

    public synchronized void putSupportInfo(String key, ImSupportInfo info) {
        if (key != null && info != null) {
            supportInfos.put(key, info);
        }
    }

    public synchronized void removeSupportInfo(String key) {
        supportInfos.remove(key);
    }

    /** Fetches the support info of a chat unless a fresh one is cached under key. */
    public void checkCache(String key, long chatId, short appId, short channel) {
        ImSupportInfo cached = getSupportInfo(key);
        if (cached != null && cached.updateTime + cached.cacheTime > ServerTime.currentTimeMillis() / 1000) {
            return;
        }
        ImSupportInfoRequestParam param = new ImSupportInfoRequestParam();
        param.channel = channel;
        param.chatId = chatId;
        param.peerAppId = appId;
        if (ImBzUtils.isInGroupFour(channel)) {
            param.type = 2;
        } else {
            param.type = 1;
            param.logisticsOrderId = key;
        }
        FetchSupportInfoRequest request = new FetchSupportInfoRequest(this);
        request.setParam(param);
        request.execute();
    }

    public synchronized void clear() {
        supportInfos.clear();
    }
}
