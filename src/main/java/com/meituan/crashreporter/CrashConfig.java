/*
 * Overridable settings for the crash reporter; each method returns a neutral default that
 * subclasses replace, mostly empty strings or null for identifiers and fixed flags for features.
 * getUserIdentifier combines an override of getLegacyUrl with the user id from metricx,
 * createCrashFilter and createSnareConfig supply default helper objects, getReportHosts gives an
 * index-keyed host map, and maskPhone hides the middle of long digit strings. CrashReporter.init
 * stores the instance and consults isCrashReportEnabled and isNativeCrashEnabled to decide what to
 * start.
 */
package com.meituan.crashreporter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.l;

import java.util.HashMap;
import java.util.Map;

public abstract class CrashConfig {
    /**
     * Shared by every method of the class; each PatchProxy check passes it, and when a redirect is
     * supported the call is dispatched through PatchProxy and the default body below it is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default true makes CrashReporter.init start crash statistics unless a subclass returns
     * false.
     */
    public boolean isCrashReportEnabled() {
        return true;
    }


    public String getAppChannel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14813139)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14813139);
        }
        return "";
    }

    public String getDeviceId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10278867)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10278867);
        }
        return "";
    }

    public boolean isDebugMode() {
        return false;
    }

    public String getOsVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16262955)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16262955);
        }
        return "";
    }


    @Deprecated
    public String getLegacyUuid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3512132)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3512132);
        }
        return "";
    }

    @Deprecated
    public String getLegacyUrl() {
        // Null by default, so getUserIdentifier falls through to the metricx user id unless a
        // subclass returns a non-empty value.
        return null;
    }

    @Deprecated
    public String getLegacyToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6000285)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6000285);
        }
        return "";
    }


    @Deprecated
    public String getLegacyCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12544029)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12544029);
        }
        return "";
    }


    /**
     * 返回用户标识，优先使用 {@link #getLegacyUrl()}，否则取 metricx 中的标识
     *
     * @return 用户标识
     */
    public String getUserIdentifier() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6007607)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6007607);
        }
        // getLegacyUrl is called again for the return value, so an override should give the same
        // result on repeated calls.
        if (!TextUtils.isEmpty(getLegacyUrl())) {
            return getLegacyUrl();
        }
        // The metricx config is looked up afresh for each access; an empty string results when it
        // is null or has no user id.
        if (com.meituan.android.common.metricx.d.b().config != null
                && !TextUtils.isEmpty(com.meituan.android.common.metricx.d.b().config.getUserId())) {
            return com.meituan.android.common.metricx.d.b().config.getUserId();
        }
        return "";
    }


    @Deprecated
    public String getLegacyAppId() {
        return null;
    }

    @Deprecated
    public String getLegacyChannel() {
        return null;
    }


    /**
     * When false, CrashReporter.init skips RegularReporter and takes its else branch instead.
     */
    public boolean isNativeCrashEnabled() {
        return true;
    }

    public boolean isUploadEnabled() {
        return true;
    }

    public boolean isAnrEnabled() {
        return false;
    }

    public String getDebugTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3245882)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3245882);
        }
        return "";
    }

    public String getBuildFlavor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15157498)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15157498);
        }
        return "";
    }

    @Deprecated
    public long getSessionStartTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2745777)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2745777)).longValue();
        }
        return -1;
    }

    public String getCustomTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10193011)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10193011);
        }
        return "";
    }


    @Deprecated
    public String getLegacyAppName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9150275)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9150275);
        }
        return "";
    }


    @Deprecated
    public String getLegacySecret() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3922472)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3922472);
        }
        return "";
    }

    public com.meituan.crashreporter.crash.CrashFilter createCrashFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 924926)) {
            return (com.meituan.crashreporter.crash.CrashFilter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 924926);
        }
        // The default filter returns true for every stack regardless of the forbidden flag, so
        // nothing is filtered out.
        return new com.meituan.crashreporter.crash.CrashFilter() {
            @Override
            public boolean shouldReport(String crashStack, boolean forbidden) {
                return true;
            }
        };
    }

    public l createSnareConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16120559)) {
            return (l) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16120559);
        }

        return new l();
    }

    public Map<Integer, String> getReportHosts(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 9458207)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 9458207);
        }
        // A fresh map with keys 0 and 1 is built on each call, so a caller may modify it without
        // affecting later results.
        Map<Integer, String> hosts = new HashMap<>();
        hosts.put(0, "c1.d.report-one.example/perf/crash/");
        hosts.put(1, "c1.d.report-two.example/perf/crash/");
        return hosts;
    }


    // 长度不少于11位时，将号码中间部分替换为****
    public String maskPhone(String phone, int num) {
        if (PatchProxy.isSupport(new Object[]{phone, new Integer(num)}, this, changeQuickRedirect, 1120455)) {
            return (String) PatchProxy.accessDispatch(new Object[]{phone, new Integer(num)}, this, changeQuickRedirect, 1120455);
        }
        // Null, empty or shorter-than-11 strings are returned unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            // Worked example: 12345678901 splits into 123, 4567, 890 and 1, since the
            // 9-to-12-digit middle alternative cannot fit in 11 digits, giving 123****8901; an
            // 18-digit string takes the longer middle and keeps its first 3 and last 4 characters.
            // The pattern is not anchored, so it can also match inside a longer string.
            return phone.replaceAll("(\\d{3})(\\d{9,12}|\\d{4})(\\d{3})(\\d|X)", "$1****$3$4");
        }
        return phone;
    }
}
