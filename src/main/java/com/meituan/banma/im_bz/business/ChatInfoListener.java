package com.meituan.banma.im_bz.business;

import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoResponse;

/**
 * Told about chat info that a request fetched (the presenter caches it).
 */
public interface ChatInfoListener {
    void onChatInfoFetched(ImChatInfoResponse response);
}
