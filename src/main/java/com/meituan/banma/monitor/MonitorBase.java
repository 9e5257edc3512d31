/*
 * Partial MonitorInterface implementation: subclasses must supply the app id, device id, process
 * name, SDK version and version code. The base fills in clock readings from
 * System.currentTimeMillis, an empty location and no extra info. MonitorConfig extends it and
 * forwards these getters to another MonitorBase.
 */
package com.meituan.banma.monitor;

import com.meituan.banma.monitor.location.LocationInfo2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class MonitorBase implements MonitorInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getAppId();

    public abstract String getDeviceId();

    public abstract String getProcessName();

    public abstract String getSdkVersion();

    public abstract int getVersionCode();

    public int getTimeSeconds() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorBase.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6552973)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6552973)).intValue();
        }
        // Integer division truncates, so 5999 ms gives 5 seconds; the long is then narrowed to
        // int.
        return (int) (System.currentTimeMillis() / 1000);
    }

    @Override
    public long getTimeMillis() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorBase.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16406613)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16406613)).longValue();
        }
        return System.currentTimeMillis();
    }

    /**
     * Returns a new LocationInfo2 on each call, so callers never share an instance; subclasses
     * override this to supply their own.
     */
    public LocationInfo2 getLocationInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorBase.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2911831)) {
            return (LocationInfo2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2911831);
        }
        return new LocationInfo2();
    }

    @Override
    public String getExtraInfo() {
        // Null means no extra info; a subclass overrides this to add some.
        return null;
    }
}
