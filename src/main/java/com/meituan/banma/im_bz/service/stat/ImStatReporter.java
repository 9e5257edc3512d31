/*
 * Sends IM statistics events: each public method picks a fixed event id and passes chat type,
 * source and message type to reportEvent. reportEvent turns these into a string map and hands it
 * to ReportHelper.report. Each method first asks PatchProxy.isSupport whether the call is
 * redirected; if it is, accessDispatch runs in place of the body.
 */
package com.meituan.banma.im_bz.service.stat;

import com.meituan.banma.nativecore.ReportHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class ImStatReporter {
    /**
     * Shared by every method here; each method copies it into a local first, so its isSupport
     * check and its accessDispatch call use the same value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportOpenSession(int chatType, int source, String messageType) {
        Object[] objArr = {Integer.valueOf(chatType), Integer.valueOf(source), messageType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15833910)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15833910);
        } else {
            reportEvent("imStandardOpenSession", chatType, source, messageType, null);
        }
    }

    /**
     * Only this entry point forwards extraParams, so only the failure event can carry extra keys
     * or replace the standard ones.
     */
    public static void reportOpenSessionFailed(int chatType, int source, String messageType, Map<String, String> extraParams) {
        Object[] objArr = {Integer.valueOf(chatType), Integer.valueOf(source), messageType, extraParams};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3171612)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3171612);
        } else {
            reportEvent("imStandardOpenSessionFailed", chatType, source, messageType, extraParams);
        }
    }

    public static void reportOpenBridge(int chatType, int source, String messageType) {
        Object[] objArr = {Integer.valueOf(chatType), Integer.valueOf(source), messageType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9307449)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9307449);
        } else {
            reportEvent("imStandardOpenBridge", chatType, source, messageType, null);
        }
    }

    /**
     * chatType and source are stored as decimal strings, so chatType 2 and source 5 become "2" and
     * "5". messageType is stored under the key "eventType", not "messageType". The early return
     * after dispatch stops the report from being sent a second time.
     */
    private static void reportEvent(String eventId, int chatType, int source, String messageType, Map<String, String> extraParams) {
        Object[] objArr = {eventId, Integer.valueOf(chatType), Integer.valueOf(source), messageType, extraParams};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16109783)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16109783);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("chatType", String.valueOf(chatType));
        params.put("source", String.valueOf(source));
        params.put("eventType", messageType);
        // Extra parameters may override the standard ones
        if (extraParams != null && !extraParams.isEmpty()) {
            // putAll runs last, so an extra "source" of "9" replaces "5". A null or empty map
            // leaves only the three standard keys.
            params.putAll(extraParams);
        }
        ReportHelper.report(eventId, params);
    }
}
