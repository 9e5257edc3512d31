/*
 * Shared monitoring configuration that answers each overridden getter by forwarding to the
 * MonitorBase held in base, so the embedding app supplies its values by assigning base. base is
 * never set here, and every forwarding getter dereferences it, so it must be assigned before the
 * first call. getTimeMillis and getExtraInfo are not overridden and fall back to MonitorBase, so
 * getTimeMillis reads the system clock while getCurrentTimeMillis asks base. Each getter first
 * asks PatchProxy whether a replacement is registered for its method id, and if so returns that
 * result instead of calling base.
 */
package com.meituan.banma.monitor;

import com.meituan.banma.monitor.location.LocationInfo2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MonitorConfig extends MonitorBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created when the class loads and returned by getInstance; the field is not final, so
     * getInstance returns whatever it currently holds.
     */
    public static MonitorConfig INSTANCE = new MonitorConfig();
    /**
     * Source of all forwarded values; while it is null, every forwarding getter throws
     * NullPointerException.
     */
    public MonitorBase base;

    public static MonitorConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public int getVersionCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorConfig.changeQuickRedirect;
        // When PatchProxy supports this method, its dispatched Integer is unboxed and returned,
        // and base is not consulted.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7622177)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7622177)).intValue();
        }
        return this.base.getVersionCode();
    }

    @Override
    public int getTimeSeconds() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6618955)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6618955)).intValue();
        }
        // Uses base's clock rather than MonitorBase's own, so an override of getTimeSeconds in
        // base is respected here.
        return this.base.getTimeSeconds();
    }

    /**
     * Differs from getTimeMillis, which this class inherits unchanged: that method returns the
     * device clock, while this one returns whatever base.getTimeMillis returns.
     */
    public long getCurrentTimeMillis() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5225592)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5225592)).longValue();
        }
        return this.base.getTimeMillis();
    }

    @Override
    public String getAppId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7540530)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7540530);
        }
        // getExtraInfo has no forwarding override, so on this object it stays null whatever base
        // returns.
        return this.base.getAppId();
    }

    @Override
    public String getChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11807523)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11807523);
        }
        // getChannel, getBuildType, getNetworkType, getUserId and getDeviceModel come from
        // MonitorInterface and are not declared in MonitorBase, so base's implementations alone
        // decide their values.
        return this.base.getChannel();
    }

    @Override
    public String getBuildType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15290730)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15290730);
        }
        return this.base.getBuildType();
    }

    @Override
    public int getNetworkType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6622299)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6622299)).intValue();
        }
        return this.base.getNetworkType();
    }

    @Override
    public String getUserId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10493099)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10493099);
        }
        return this.base.getUserId();
    }

    @Override
    public String getDeviceModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3353065)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3353065);
        }
        return this.base.getDeviceModel();
    }

    @Override
    public String getProcessName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 235149)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 235149);
        }
        // MonitorConfigChangeReceiver builds its broadcast action from this value, so base must be
        // set before that receiver registers or handles a broadcast.
        return this.base.getProcessName();
    }

    @Override
    public String getSdkVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14099938)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14099938);
        }
        return this.base.getSdkVersion();
    }

    @Override
    public String getDeviceId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8667906)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8667906);
        }
        return this.base.getDeviceId();
    }

    @Override
    public LocationInfo2 getLocationInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6944607)) {
            return (LocationInfo2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6944607);
        }
        // Replaces MonitorBase's empty LocationInfo2 with whatever base returns, which is that
        // empty object unless base overrides the method.
        return this.base.getLocationInfo();
    }
}
