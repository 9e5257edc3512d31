/*
 * Reports login events through MonitorReporter, each starting from base params (account type,
 * login type, device brand, timestamp) plus a status and a trace start time. Two start times are
 * kept in statics. loginStartTime is reset by reportLoginStep("start") and used by reportLoginStep
 * and reportLoginFail under the "login" event. loginTrace is reset by reportLoginResult("start")
 * for the "loginSendAuthCode" event. The reported value is the milliseconds since the matching
 * start, so "start" has to be sent before later statuses. Both failure paths map errors to a code
 * and a message in the same way.
 */
package com.ellenia.aggregator.monitor;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * 登录事件上报
 */
public class LoginMonitor {

    /**
     * These values are read each time buildBaseParams runs, so a setter call affects every later
     * report.
     */
    public static String accountType = "美团商家版账号";
    public static String loginType = "";
    /**
     * Both start times begin at 0, so a report sent before any start carries the raw current time
     * as its duration.
     */
    public static long loginStartTime = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static long loginTrace = 0;

    public static void setAccountType(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, 16621529)) {
            PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, 16621529);
            return;
        }
        accountType = type;
        AppLogger.log("LoginMonitor", "accountType=" + type);
    }

    public static void setLoginType(String type) {
        loginType = type;
    }

    /**
     * Every exception inside is logged and swallowed, so a reporting failure does not reach the
     * login flow.
     */
    public static void reportLoginResult(String status, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{status, error}, null, changeQuickRedirect, 11478494)) {
            PatchProxy.accessDispatch(new Object[]{status, error}, null, changeQuickRedirect, 11478494);
            return;
        }
        try {
            setLoginType("");
            long timestamp = MonitorReporter.getCurrentTime();
            if (TextUtils.equals(status, "start")) {
                // Example: start at 1000 and then success at 4000 report 3000 with trace 1000; the
                // start report itself carries 0.
                loginTrace = timestamp;
            }
            HashMap<String, String> params = buildBaseParams();
            params.put("status", status);
            // Without an error, no msg or code keys are added.
            if (error != null) {
                String thMsg;
                int code;
                // An ApiException2 supplies its own code and message, an unknown host gives -1,
                // and anything else gives -2 and also logs the full stack trace.
                if (error instanceof com.meituan.epassport.base.network.errorhandling.ApiException2) {
                    code = ((com.meituan.epassport.base.network.errorhandling.ApiException2) error).code;
                    thMsg = ((com.meituan.epassport.base.network.errorhandling.ApiException2) error).errorMessage;
                } else if (error instanceof UnknownHostException) {
                    code = -1;
                    thMsg = error.getMessage();
                } else {
                    AppLogger.log("LoginMonitor", "reportLoginFail, t=" + Log.getStackTraceString(error));
                    thMsg = error.getMessage();
                    code = -2;
                }
                params.put("msg", thMsg);
                params.put("code", String.valueOf(code));
            }
            params.put("trace", String.valueOf(loginTrace));
            MonitorReporter.report("loginSendAuthCode", params, null, timestamp - loginTrace);
        } catch (Exception e) {
            AppLogger.log("LoginMonitor", e);
        }
    }

    public static void reportLoginStep(String status) {
        if (PatchProxy.isSupport(new Object[]{status}, null, changeQuickRedirect, 1451130)) {
            PatchProxy.accessDispatch(new Object[]{status}, null, changeQuickRedirect, 1451130);
            return;
        }
        try {
            long timestamp = MonitorReporter.getCurrentTime();
            if (TextUtils.equals(status, "start")) {
                loginStartTime = timestamp;
            }
            long trace = loginStartTime;
            // A show status is timed against itself, which gives 0, and leaves loginStartTime
            // untouched; every other status is timed from the last start.
            if (TextUtils.equals(status, "show")) {
                trace = timestamp;
            }
            HashMap<String, String> params = buildBaseParams();
            params.put("status", status);
            params.put("trace", String.valueOf(trace));
            MonitorReporter.report("login", params, null, timestamp - trace);
        } catch (Exception e) {
            AppLogger.log("LoginMonitor", e);
        }
    }

    public static void reportLoginFail(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, null, changeQuickRedirect, 12542033)) {
            PatchProxy.accessDispatch(new Object[]{error}, null, changeQuickRedirect, 12542033);
            return;
        }
        try {
            // A null error falls through every branch and keeps code 0.
            int code = 0;
            String thMsg = "";
            if (error instanceof com.meituan.epassport.base.network.errorhandling.ApiException2) {
                code = ((com.meituan.epassport.base.network.errorhandling.ApiException2) error).code;
                thMsg = ((com.meituan.epassport.base.network.errorhandling.ApiException2) error).errorMessage;
            } else if (error instanceof UnknownHostException) {
                code = -1;
                thMsg = error.getMessage();
            } else if (error != null) {
                AppLogger.log("LoginMonitor", "reportLoginFail, t=" + Log.getStackTraceString(error));
                thMsg = error.getMessage();
                code = -2;
            }
            long timestamp = MonitorReporter.getCurrentTime();
            HashMap<String, String> params = buildBaseParams();
            params.put("status", "fail");
            // Uses the same loginStartTime as reportLoginStep, so a fail closes the trace that its
            // start opened.
            params.put("trace", String.valueOf(loginStartTime));
            params.put("msg", thMsg);
            params.put("code", String.valueOf(code));
            MonitorReporter.report("login", params, null, timestamp - loginStartTime);
        } catch (Exception e) {
            AppLogger.log("LoginMonitor", e);
        }
    }

    private static HashMap<String, String> buildBaseParams() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 934224)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 934224);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accountType", accountType);
        params.put("loginType", loginType);
        params.put("deviceBrand", Build.BRAND);
        // This timestamp comes from a separate getCurrentTime call, so it can differ slightly from
        // the value the caller uses for the duration.
        params.put("timestamp", String.valueOf(MonitorReporter.getCurrentTime()));
        return params;
    }
}
