/*
 * Reports push events through MonitorReporter: token registration results, delivery failures and
 * acknowledgements. Each report starts from buildBaseParams, which holds the device brand, the
 * manufacturer and the push token stored in AppInfo. It then adds event-specific tags and may
 * attach a JSON string of message details built with JsonUtils. The value is 1 or 0 for token
 * success, 1 per failure, and the delivery delay in milliseconds for acknowledgements. All
 * exceptions are logged under tag and swallowed.
 */
package com.ellenia.aggregator.monitor;

import android.os.Build;
import android.text.TextUtils;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.push.bean.AckMsg;
import com.ellenia.aggregator.push.bean.PushMessage;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class PushMonitor {

    public static String tag = "PushMonitor";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportPushToken(String pushToken, boolean success, String from, String errorMsg) {
        // The boolean is passed in the dispatch arguments as a Byte: 1 for true, 0 for false.
        Object[] args = {pushToken, new Byte(success ? (byte) 1 : (byte) 0), from, errorMsg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14045399)) {
            PatchProxy.accessDispatch(args, null, redirect, 14045399);
            return;
        }
        try {
            HashMap<String, String> baseParams = buildBaseParams();
            // Overwrites the stored token from buildBaseParams with the token passed in.
            baseParams.put("pushToken", pushToken);
            baseParams.put("from", from);
            // Error text is attached only on failure; a successful report has no errorMsg key.
            if (!success) {
                baseParams.put("errorMsg", errorMsg);
            }
            String eventType = "reportPushToken";
            MonitorReporter.report(eventType, baseParams, null, success ? 1.0f : 0.0f);
        } catch (Exception e) {
            AppLogger.log(tag, e);
        }
    }

    public static void reportPushFail(String errorMsg, PushMessage pushMessage) {
        Object[] args = {errorMsg, pushMessage};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1289739)) {
            PatchProxy.accessDispatch(args, null, redirect, 1289739);
            return;
        }
        try {
            HashMap<String, String> baseParams = buildBaseParams();
            baseParams.put("errorMsg", errorMsg);
            HashMap extraMap = new HashMap();
            // Message fields are added only for a non-null message; otherwise the extra map stays
            // empty.
            if (pushMessage != null) {
                extraMap.put("pushMsgId", pushMessage.pushmsgid);
                extraMap.put("appname", pushMessage.appname);
                extraMap.put("expired", pushMessage.expired);
                extraMap.put("now", System.currentTimeMillis());
            }
            MonitorReporter.report("pushFail", baseParams, com.meituan.banma.base.common.utils.JsonUtils.toJson(extraMap), 1.0f);
        } catch (Exception e) {
            AppLogger.log(tag, e);
        }
    }

    public static void reportPushAck(PushMessage pushMessage) {
        if (PatchProxy.isSupport(new Object[]{pushMessage}, null, changeQuickRedirect, 293527)) {
            PatchProxy.accessDispatch(new Object[]{pushMessage}, null, changeQuickRedirect, 293527);
            return;
        }
        try {
            // pushMessage must be non-null; a null one throws here, and the catch logs it and
            // skips the report.
            Map<String, Object> extra = pushMessage.extra;
            HashMap<String, String> baseParams = buildBaseParams();
            HashMap extraMap = new HashMap();
            String ackJson = "";
            float cost = 0.0f;
            if (extra != null) {
                // The cast throws if the entry is not a String, which ends in the catch and drops
                // the report.
                ackJson = (String) extra.get("");
                // String.valueOf turns a missing type into the text null rather than omitting the
                // key.
                baseParams.put("type", String.valueOf(extra.get("type")));
            }
            long now = System.currentTimeMillis();
            if (!TextUtils.isEmpty(ackJson)) {
                AckMsg ackMsg = com.meituan.banma.base.common.utils.JsonUtils.fromJson(ackJson, AckMsg.class);
                // Delay is the handling time minus the pushTime in the ack, in milliseconds:
                // pushed at 1000 and handled at 1800 gives 800. Without ack JSON the cost stays 0,
                // and a null parse result throws into the catch.
                cost = now - ackMsg.pushTime;
                if (ackMsg.metric != null) {
                    AckMsg.Metric metric = ackMsg.metric;
                    baseParams.put("", metric.bizTag);
                    baseParams.put("channel", metric.channel);
                    extraMap.put("", metric.msgId);
                }
            }
            extraMap.put("title", pushMessage.title);
            extraMap.put("content", pushMessage.content);
            extraMap.put("pushMsgId", pushMessage.pushmsgid);
            extraMap.put("expired", pushMessage.expired);
            extraMap.put("now", now);
            extraMap.put("", ackJson);
            MonitorReporter.report("", baseParams, com.meituan.banma.base.common.utils.JsonUtils.toJson(extraMap), cost);
        } catch (Exception e) {
            AppLogger.log(tag, e);
        }
    }

    private static HashMap<String, String> buildBaseParams() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11949960)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11949960);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("deviceBrand", Build.BRAND);
        hashMap.put("deviceManufacturer", Build.MANUFACTURER);
        // The token is read from AppInfo with the application context on each report.
        hashMap.put("pushToken", AppInfo.getPushToken(AppState.getAppContext()));
        return hashMap;
    }
}
