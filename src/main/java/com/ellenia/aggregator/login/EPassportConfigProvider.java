/*
 * Answers the values ePassport is configured with when EPassportConfigManager.installEPassport
 * installs it. These are fixed strings and numbers, the app version, the device uuid and
 * fingerprint, and the login background source from EPassportConfigManager. The methods returning
 * null, 0 or false have no patch check, and neither do the two returning 493 and the version name.
 * Most of the rest check PatchProxy first.
 */
package com.ellenia.aggregator.login;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.mtguard.MtGuardHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ePassport配置提供者
 */
public class EPassportConfigProvider implements com.meituan.epassport.base.g {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * j, k, l, m, n and p return null, g returns 0, and h and o return false, so none of them
     * supplies a value.
     */
    @Override
    public String j() {
        return null;
    }

    @Override
    public int g() {
        return 0;
    }

    @Override
    public String k() {
        return null;
    }

    @Override
    public String l() {
        return null;
    }

    @Override
    public String m() {
        return null;
    }

    @Override
    public String n() {
        return null;
    }

    @Override
    public boolean h() {
        return false;
    }

    @Override
    public boolean o() {
        return false;
    }

    @Override
    public String q() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2749810)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2749810);
        }
        return "青云商户登录";
    }
    @Override
    public int r() {
        // The same number that MonitorConfig.getAppId reports as a string, returned without a
        // patch check.
        return 493;
    }

    @Override
    public String i() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3980076)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3980076);
        }
        // A fixed ten-digit string unless patched.
        return "4000000000";
    }
    @Override
    public String p() {
        return null;
    }

    @Override
    public String b() {
        return AppInfo.versionName;
    }
    @Override
    public int c() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11531128)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11531128)).intValue();
        }
        // Delegates to getLoginBgSource, so the first call can derive 3 or 32 and persist it.
        // After that it returns whatever is stored.
        return EPassportConfigManager.getLoginBgSource();
    }

    @Override
    public String d() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8542882)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8542882);
        }
        // The same uuid that MonitorConfig reports as the device id.
        return AppInfo.getUuid();
    }

    @Override
    public String e() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8595579)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8595579);
        }
        // Fetched from the MtGuardHelper singleton on every call; nothing is cached here.
        return MtGuardHelper.getInstance().getDeviceFingerprint();
    }

    @Override
    public String a() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10216556)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10216556);
        }
        // Two literals joined into one fixed identifier.
        return "app-aggregator-" + "Android";
    }

    @Override
    public String f() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14574898)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14574898);
        }
        // Empty string unless patched.
        return "";
    }
}
