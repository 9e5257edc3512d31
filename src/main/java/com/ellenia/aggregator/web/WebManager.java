/*
 * Configures KNB through one shared instance: init builds the allowlist, web settings and
 * environment objects and registers LocationJsbPerformer as the JSBridge performer along with the
 * app's package name. The initialized flag makes later init calls return after a log line.
 */
package com.ellenia.aggregator.web;

import android.content.Context;

import com.ellenia.aggregator.web.imp.WebEnvironment;
import com.ellenia.aggregator.web.imp.WebSetting;
import com.ellenia.aggregator.web.imp.WhiteSet;
import com.meituan.banma.nativecore.NativeLogger;
import com.sankuai.meituan.android.knb.KNBWebManager;

/**
 * 配置KNB（主要是JSBridge）以及白名单
 */
public class WebManager {
    public static final WebManager INSTANCE = new WebManager();
    public boolean initialized; //是否初始化过

    public static WebManager getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化KNB
     */
    public void init(Context context) {
        if (initialized) {
            NativeLogger.log("WebManager", "knb已初始化");
            return;
        }
        NativeLogger.log("WebManager", "knb初始化");
        // Set before KNBWebManager.init runs, so a repeat call returns early even if that first
        // init throws.
        initialized = true;

        WhiteSet whiteSet = new WhiteSet();
        WebSetting webSetting = new WebSetting();
        WebEnvironment webEnvironment = new WebEnvironment();

        KNBWebManager.init(
                context,
                whiteSet,
                webSetting,
                new LocationJsbPerformer(),
                context.getPackageName(),
                493,
                webEnvironment
        );
    }

    public boolean isInitialized() {
        return initialized;
    }
}
