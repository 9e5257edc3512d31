/*
 * Sets up MSC behind a volatile flag, so that once a call has set the flag, later calls only log.
 * Behind a data board gate, it installs the MSC config and applies a location-permission request
 * limit parsed from the mscConfig JSON string. Unless mscPreload is non-zero, it also preloads a
 * camera page. LaunchManager calls it during launch when launch tasks are not allowed, and from
 * initWebAndPay.
 */
package com.ellenia.aggregator.launch;

import android.text.TextUtils;

import com.ellenia.aggregator.horn.bean.MscConfigBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * MSC初始化管理
 */
public class MscInitializer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set true before the data board gate is checked. A call made while the gate is non-zero still
     * marks MSC as done, and later calls do not retry.
     */
    public static volatile boolean mscInitialized;

    /**
     * 预备所需Msc配置
     */
    public static void preloadMscConfig() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12572430)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12572430);
        } else if (mscInitialized) {
            com.meituan.banma.nativecore.NativeLogger.log("", "");
        } else {
            com.meituan.banma.nativecore.NativeLogger.log("", "");
            mscInitialized = true;
            // Everything below runs only when this data board value is 0.0, which is also its
            // default when unset.
            if (com.meituan.banma.databoard.DataBoard.getInstance().getDouble("", 0.0d) == 0.0d) {
                com.meituan.banma.msc.e.a(new com.meituan.banma.msc.a.a_2().a());
                String string = com.meituan.banma.databoard.DataBoard.getInstance().getString("mscConfig", "");
                com.meituan.banma.nativecore.NativeLogger.log("", "mscConfigStr:" + string);
                // An empty or missing mscConfig skips the permission limit. Malformed JSON raises
                // JsonSerializeException, which is only logged; the limit stays unset and the rest
                // of setup continues.
                if (!TextUtils.isEmpty(string)) {
                    try {
                        com.meituan.msc.modules.api.msi.permission.d.b(com.meituan.banma.base.common.utils.JsonUtils.fromJson(string,
                                MscConfigBean.class).maxRequestLocPermissionCnt);
                    } catch (com.meituan.banma.base.common.utils.JsonSerializeException e) {
                        com.meituan.banma.nativecore.NativeLogger.log("", e.getLocalizedMessage());
                    }
                }
                // A mscPreload value of 0.0, the default, preloads the camera page; any other
                // value skips it.
                if (com.meituan.banma.databoard.DataBoard.getInstance().getDouble("mscPreload", 0.0d) == 0.0d) {
                    com.meituan.banma.msc.e.a("", "/pages/camera/index");
                }
            }
        }
    }
}
