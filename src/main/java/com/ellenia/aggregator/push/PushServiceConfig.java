/*
 * Supplies identity strings and resource ids to the push configuration base type i;
 * PushManager.init passes an instance to g.a. The identity overrides read the device id, Wi-Fi MAC
 * and app name from the AppState context on each call, while the rest return fixed values or
 * resource ids.
 */
package com.ellenia.aggregator.push;

import android.text.TextUtils;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.dianping.base.push.pushservice.i;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/***
 * 推送服务配置
 */
public class PushServiceConfig extends i {

    /**
     * Read by the guarded overrides below; a and e skip the check and always return their
     * constants.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 获取设备唯一标识，为空时使用uuid
    @Override
    public String b() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7135932)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7135932);
        }
        String deviceId = AppUtil.getDeviceId(AppState.getAppContext());
        // A null or empty device id falls back to the app UUID, so b returns the UUID whenever the
        // device id cannot be read.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AppInfo.getUuid();
        }
        return deviceId;
    }

    @Override
    public String c() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 798988)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 798988);
        }
        return AppUtil.getWifiMac(AppState.getAppContext());
    }

    @Override
    public String d() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14151002)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14151002);
        }
        return AppState.getAppContext().getString(R.string.app_name);
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public String e() {
        return null;
    }

    /**
     * f, g and h all return the same logo mipmap id.
     */
    @Override
    public int f() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5166669)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5166669)).intValue();
        }
        return R.mipmap.ic_logo;
    }

    @Override
    public int g() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4943928)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4943928)).intValue();
        }
        return R.mipmap.ic_logo;
    }

    @Override
    public int h() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4025214)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4025214)).intValue();
        }
        return R.mipmap.ic_logo;
    }

    /**
     * Unlike the three above, i returns a color resource id, not a drawable.
     */
    @Override
    public int i() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11600145)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11600145)).intValue();
        }
        return R.color.white;
    }

}
