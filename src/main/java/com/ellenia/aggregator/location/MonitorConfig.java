/*
 * Supplies, through overrides of MonitorBase, the values that tag monitoring reports. User,
 * device, process, version and model come from AppInfo and a process utility, and time comes from
 * SntpClock. App id, channel, build type and network type are constants. Several getters first ask
 * PatchProxy whether a replacement is registered and, if so, return that result instead of running
 * their body.
 */
package com.ellenia.aggregator.location;

import com.ellenia.aggregator.app.AppInfo;
import com.meituan.android.time.SntpClock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 监控上报配置
 */
public class MonitorConfig extends com.meituan.banma.monitor.MonitorBase {
    /**
     * Passed to every PatchProxy check in this class, together with a numeric id that differs per
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getSdkVersion() and getAppId() have no PatchProxy check, so a patch cannot replace them.
     */
    @Override
    public String getSdkVersion() {
        return AppInfo.versionName;
    }

    @Override
    public String getUserId() {
        // When PatchProxy reports support for this id, the dispatched result is cast and returned
        // and the body is skipped; the other guarded getters follow the same pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14361412)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14361412);
        }
        return AppInfo.getUserId();
    }

    @Override
    public long getTimeMillis() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12762407)) {
            // The dispatched value arrives boxed and is unboxed to long here, so a null result
            // would throw a NullPointerException.
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12762407)).longValue();
        }
        // Reads SntpClock rather than System.currentTimeMillis, so the device clock setting is not
        // what gets reported.
        return SntpClock.currentTimeMillis();
    }

    @Override
    public String getAppId() {
        return "493";
    }

    @Override
    public String getChannel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10852115)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10852115);
        }
        // getChannel() and getBuildType() both report an empty string.
        return "";
    }

    @Override
    public String getBuildType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14577548)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14577548);
        }
        return "";
    }

    /**
     * Not an override. Returns a fixed endpoint string unless a patch handles the call.
     */
    public String g() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13517908)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13517908);
        }
        return "https://monitor.example";
    }

    @Override
    public String getDeviceId() {
        return AppInfo.getUuid();
    }

    @Override
    public String getProcessName() {
        return com.meituan.banma.base.common.utils.ProcessUtils2.getProcessName();
    }

    @Override
    public int getVersionCode() {
        return AppInfo.versionCode;
    }

    @Override
    public int getNetworkType() {
        // Always reports 0; connectivity is not inspected.
        return 0;
    }

    @Override
    public String getDeviceModel() {
        return AppInfo.model;
    }
}
