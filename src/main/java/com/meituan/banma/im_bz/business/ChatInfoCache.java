/*
 * Keeps chat info responses in a HashMap keyed by the cache key that their ChatInfo reports. A
 * later lookup with any ChatInfo producing the same key returns the stored response. put and
 * remove ignore null input and empty keys; get returns null for a null ChatInfo or an unknown key.
 * The class does no locking of its own.
 */
package com.meituan.banma.im_bz.business;

import android.text.TextUtils;

import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 按ChatInfo的缓存key缓存ChatInfo响应
 */
public class ChatInfoCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Key is ChatInfo.getCacheKey(); a second put with the same key replaces the earlier response.
     */
    public Map<String, ImChatInfoResponse> chatInfoMap;

    public ChatInfoCache() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15343119)) {
            PatchProxy.accessDispatch(args, this, redirect, 15343119);
            return;
        }
        this.chatInfoMap = new HashMap<>();
    }

    public void put(ImChatInfoResponse imChatInfoResponse) {
        Object[] args = {imChatInfoResponse};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5077410)) {
            PatchProxy.accessDispatch(args, this, redirect, 5077410);
            return;
        }
        // A response without a ChatInfo has no key to file under, so it is dropped silently.
        if (imChatInfoResponse == null || imChatInfoResponse.chatInfo == null) {
            return;
        }

        String key = imChatInfoResponse.chatInfo.getCacheKey();
        // Null or empty keys are rejected, so put never stores one.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        chatInfoMap.put(key, imChatInfoResponse);
    }

    public void remove(ImChatInfoResponse.ChatInfo chatInfo) {
        Object[] args = {chatInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2585667)) {
            PatchProxy.accessDispatch(args, this, redirect, 2585667);
            return;
        }
        if (chatInfo == null) {
            return;
        }

        // Null or empty keys are skipped, matching put, which never stores them.
        if (TextUtils.isEmpty(chatInfo.getCacheKey())) {
            return;
        }

        chatInfoMap.remove(chatInfo.getCacheKey());
    }

    public ImChatInfoResponse get(ImChatInfoResponse.ChatInfo chatInfo) {
        Object[] args = {chatInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6019375)) {
            return (ImChatInfoResponse) PatchProxy.accessDispatch(args, this, redirect, 6019375);
        }
        if (chatInfo == null) {
            return null;
        }

        // No key check here: a ChatInfo whose key is null or empty finds nothing, because put
        // never stores such keys, and null is returned.
        return chatInfoMap.get(chatInfo.getCacheKey());
    }

    public void clear() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4278726)) {
            PatchProxy.accessDispatch(args, this, redirect, 4278726);
            return;
        }
        chatInfoMap.clear();
    }
}
