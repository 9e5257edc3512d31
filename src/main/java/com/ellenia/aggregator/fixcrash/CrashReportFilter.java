/*
 * Decides whether a crash log should be suppressed by checking it against the crashReportBlackList
 * from the client config. It uses the device checks shared with CrashHandlerMatcher plus a keyword
 * search in the log text.
 */
package com.ellenia.aggregator.fixcrash;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ellenia.aggregator.config.ConfigModel;
import com.meituan.banma.nativecore.NativeLogger;

import java.util.List;

public class CrashReportFilter {
    /**
     * Returns false for an empty log, an empty list, no match or any exception; unlike handler
     * matching, there is no thread check.
     */
    public static boolean isInBlacklist (String log) {
        if (TextUtils.isEmpty(log)) {
            return false;
        }
        try {
            List<CrashInfoBean> blackList = ConfigModel.getInstance().getClientConfig().crashReportBlackList;
            if (blackList == null || blackList.isEmpty()) {
                return false;
            }

            for (CrashInfoBean config : blackList) {
                if (CrashHandlerMatcher.isDeviceBrandMatch(config)
                        && CrashHandlerMatcher.isDeviceTypeMatch(config)
                        && CrashHandlerMatcher.isOsVersionMatch(config)
                        && matchesConfig(config, log)) {
                    NativeLogger.log("CrashCatcherUtils", "match crash config" + config);
                    return true;
                }
            }
        } catch (Exception e) {
            NativeLogger.logError("CrashCatcherUtils", e);
        }
        NativeLogger.log("CrashCatcherUtils", "no match config , log:" + log);
        return false;
    }

    public static boolean matchesConfig(CrashInfoBean config, @NonNull String log) {
        if (config == null) {
            return false;
        }

        // An empty or null keyword matches any log, so such an entry suppresses every crash on
        // matching devices, whereas CrashHandlerMatcher treats a missing keyword as no match.
        if (TextUtils.isEmpty(config.exceptionKeyword)) {
            return true;
        }
        return log.contains(config.exceptionKeyword);
    }
}
