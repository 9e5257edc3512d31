/*
 * Carries the uuid cached before a fetch and, when GetUUID reports a uuid, forwards both with the
 * context to UuidProvider.onUuidReceived.
 */
package com.ellenia.aggregator.utils;

import android.content.Context;

import com.meituan.uuid.UUIDListener;

public class CachedUuidListener implements UUIDListener {
    public final String cachedUuid;

    public CachedUuidListener(String cachedUuid) {
        this.cachedUuid = cachedUuid;
    }

    @Override
    public void notify(Context context, String uuid) {
        UuidProvider.onUuidReceived(this.cachedUuid, context, uuid);
    }
}
