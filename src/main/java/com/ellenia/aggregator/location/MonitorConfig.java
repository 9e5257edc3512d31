package com.ellenia.aggregator.location;

import com.ellenia.aggregator.app.AppInfo;
import com.meituan.android.time.SntpClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 监控上报配置
 */
public class MonitorConfig implements com.meituan.banma.monitor.f {
    /**
     * Robust hot-patch hook. Where a method checks PatchProxy first, an installed patch runs
     * instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * b() and a() have no PatchProxy check, so a patch cannot replace them.
     */
    @Override
    public String b() {
        return AppInfo.versionName;
    }

    @Override
    public String c() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14361412)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14361412);
        }
        return AppInfo.getUserId();
    }

    @Override
    public long d() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12762407)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12762407)).longValue();
        }
        // Time is taken from SntpClock rather than System.currentTimeMillis().
        return SntpClock.currentTimeMillis();
    }

    /**
     * Returns the same 493 as EPassportConfigProvider.r().
     */
    @Override
    public int a() {
        return 493;
    }

    @Override
    public String e() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10852115)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10852115);
        }
        // e() and f() both report an empty string.
        return "";
    }

    @Override
    public String f() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14577548)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14577548);
        }
        return "";
    }

    @Override
    public String g() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13517908)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13517908);
        }
        return "https://monitor.example";
    }
}
