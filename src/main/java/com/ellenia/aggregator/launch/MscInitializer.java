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

    public static volatile boolean mscInitialized;

    /**
     * 预备所需Msc配置
     */
    public static void preloadMscConfig() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12572430)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12572430);
        } else if (mscInitialized) {
            com.meituan.banma.nativecore.g.a("", "");
        } else {
            com.meituan.banma.nativecore.g.a("", "");
            mscInitialized = true;
            if (com.meituan.banma.databoard.b.a().a("", 0.0d) == 0.0d) {
                com.meituan.banma.msc.e.a(new com.meituan.banma.msc.a.a_2().a());
                String string = com.meituan.banma.databoard.b.a().a("mscConfig", "");
                com.meituan.banma.nativecore.g.a("", "mscConfigStr:" + string);
                if (!TextUtils.isEmpty(string)) {
                    try {
                        com.meituan.msc.modules.api.msi.permission.d.b(com.meituan.banma.base.common.utils.h.a(string,
                                MscConfigBean.class).maxRequestLocPermissionCnt);
                    } catch (com.meituan.banma.base.common.utils.b e) {
                        com.meituan.banma.nativecore.g.a("", e.getLocalizedMessage());
                    }
                }
                if (com.meituan.banma.databoard.b.a().a("mscPreload", 0.0d) == 0.0d) {
                    com.meituan.banma.msc.e.a("", "/pages/camera/index");
                }
            }
        }
    }
}
