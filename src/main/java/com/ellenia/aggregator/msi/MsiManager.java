/*
 * Sets up MSI and supplies location loaders and event publishing for mini programs. init chooses,
 * from msiLocateDegrade in the client config, whether LocationLoaderProvider is handed to MSI.
 * That provider then calls back into createLocationLoader, which builds only one-shot loaders.
 * sendEvent wraps a payload in a fixed JSON envelope before publishing it.
 */
package com.ellenia.aggregator.msi;

import android.app.Activity;
import android.text.TextUtils;

import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.mmp.location.LocateOnceLoader;
import com.ellenia.aggregator.utils.AppLogger;
import com.google.gson.JsonObject;
import com.meituan.android.singleton.h;
import com.meituan.banma.msi.MsiInitializer;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.msi.MsiEventBridge;
import com.meituan.msi.provider.c;
import com.meituan.msi.util.k;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * MSI 接入管理类
 */

public class MsiManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private MsiManager() {
    }

    public static MsiManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13189954)) {
            return (MsiManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13189954);
        }

        // The single instance is created when SingletonHolder is first initialised, which happens
        // on the first call to get.
        return SingletonHolder.get();
    }

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11531157)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11531157);
            return;
        }
        MsiInitializer.init();
        k.a(true);
        k.a(h.a("defaultnvnetwork"), null);
        // msiLocateDegrade 为 1 时改用自实现的定位源
        if (ConfigModel.getInstance().getClientConfig().msiLocateDegrade == 1) {
            NativeLogger.log("MSIManager", "使用自实现定位源");
            com.meituan.msi.a.a(LocationLoaderProvider.INSTANCE);
        } else {
            // Any value other than 1, including 0, keeps the MSI source. The config is read only
            // here, so a later change takes effect only if init runs again.
            NativeLogger.log("MSIManager", "使用MSI定位源");
        }
    }

    /**
     * 创建定位源，仅支持单次定位
     */
    private static com.meituan.msi.location.b buildLocationLoader(Activity context, c params) {
        if (PatchProxy.isSupport(new Object[]{context, params}, null, changeQuickRedirect, 8196086)) {
            return (com.meituan.msi.location.b) PatchProxy.accessDispatch(new Object[]{context, params}, null, changeQuickRedirect, 8196086);
        }

        AppLogger.log("MSIManager", "create IMsiLocationLoader, token:" + params.b_3);
        // Only the normal type yields a loader, built from the token in b_3. Any other type is
        // logged and returns null, and LocationLoaderProvider passes that null back.
        if (params.a_4 == c.a.normal) {
            return new LocateOnceLoader(params.b_3);
        } else {
            AppLogger.log("MSIManager", "持续定位暂不支持");
            return null;
        }
    }

    /**
     * 向小程序发送事件
     *
     * @param event 事件名称
     * @param data  事件附带数据
     */
    public static void sendEvent(String event, String data) {
        if (PatchProxy.isSupport(new Object[]{event, data}, null, changeQuickRedirect, 3588094)) {
            PatchProxy.accessDispatch(new Object[]{event, data}, null, changeQuickRedirect, 3588094);
            return;
        }

        try {
            JsonObject jsonObject = new JsonObject();
            // code is always 0. data is added as a string property, so JSON text arrives as a
            // quoted string rather than a nested object, and null or empty data is sent as the
            // text {}.
            jsonObject.addProperty("code", 0);
            jsonObject.addProperty("data", TextUtils.isEmpty(data) ? "{}" : data);
            MsiEventBridge.publishEvent(event, "aggregator", jsonObject, false);
            NativeLogger.log("MSIManager", "publishEvent, event=" + event);
        } catch (Exception e) {
            // Any exception while building or publishing is logged with the event and data and
            // then swallowed, so callers never see the failure.
            NativeLogger.log("MSIManager", "notifyEvent fail! event=" + event + ", data=" + data);
        }
    }

    /**
     * 供 LocationLoaderProvider 调用的创建定位源入口
     */
    public static com.meituan.msi.location.b createLocationLoader(Activity activity, c params) {
        // Public route to the private builder, used by LocationLoaderProvider.
        return buildLocationLoader(activity, params);
    }

    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built eagerly when the holder class is initialised, which the JVM defers until
         * getInstance first reaches get.
         */
        public static final MsiManager INSTANCE = new MsiManager();

        public static MsiManager get() {
            return INSTANCE;
        }
    }
}
