/*
 * Keeps the device uuid in DataBoard under "sp_uuid". fetchUuid reads the cached value and asks
 * GetUUID for the current one, using a CachedUuidListener that carries the cached value, and the
 * listener's callback lands in handleUuidResult. The new uuid is pushed to the metrics environment
 * and stored only when it differs from that cached value, and getUuid returns it afterwards.
 * Before anything is stored, getUuid yields the empty default.
 */
package com.ellenia.aggregator.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.banma.databoard.DataBoard;
import com.meituan.metrics.MetricsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

public class UuidProvider {
    public static String TAG = "UUIDProvider";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void fetchUuid(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7825721)) {
            PatchProxy.accessDispatch(args, null, redirect, 7825721);
            return;
        }
        // Empty means nothing is cached yet; the listener still carries it, so any real uuid
        // counts as new.
        String cachedUuid = DataBoard.getInstance().getString("sp_uuid", "");
        if (!TextUtils.isEmpty(cachedUuid)) {
            AppLogger.log(TAG, "read uuid cache:" + cachedUuid);
        }
        GetUUID.getInstance().getUUID(context, new CachedUuidListener(cachedUuid));
    }

    private static void handleUuidResult(String cachedUuid, Context context, String uuid) {
        Object[] args = {cachedUuid, context, uuid};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9448619)) {
            PatchProxy.accessDispatch(args, null, redirect, 9448619);
            return;
        }
        AppLogger.log(TAG, "build uuid:" + uuid);
        // The comparison uses the value cached when the fetch began, not a fresh read; uuid must
        // be non-null, since equals is called on it.
        if (!uuid.equals(cachedUuid)) {
            MetricsManager.getInstance().getEnvironment().setUuid(uuid);
            cacheUuid(uuid);
        }
    }

    public static String getUuid() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9781647)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 9781647);
        }
        return DataBoard.getInstance().getString("sp_uuid", "");
    }

    private static void cacheUuid(String uuid) {
        Object[] args = {uuid};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14709533)) {
            PatchProxy.accessDispatch(args, null, redirect, 14709533);
        } else {
            DataBoard.getInstance().putLocal("sp_uuid", uuid);
        }
    }

    public static void onUuidReceived(String cachedUuid, Context context, String uuid) {
        // Public bridge so the listener can reach the private handler.
        handleUuidResult(cachedUuid, context, uuid);
    }
}
