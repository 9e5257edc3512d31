package com.meituan.banma.msc;

import com.meituan.banma.nativecore.NativeLogger;

/**
 * Banma's setup of the MSC mini-program container: a(config) applies the settings to MscConfig and
 * installs the banmaPostEvent bridge and the MSC launch hook where enabled; a(appId, path) asks for a
 * page to be preloaded.
 */
public class e {
    public static volatile String preloadAppId;
    public static volatile String preloadPath;

    public static void a(a config) {
        MscConfig.INSTANCE.postEventEnabled = config.postEventEnabled;
        MscConfig.INSTANCE.instrumentationEnabled = config.instrumentationEnabled;
        MscConfig.INSTANCE.sceneGroup = config.sceneGroup;
        MscConfig.INSTANCE.serviceCode = config.serviceCode;
        MscConfig.INSTANCE.debugHost = config.debugHost;
        MscBanmaPostEvent.register();
        MscInstrumentationInjector.inject();
        NativeLogger.log("MscInit", "msc config applied");
    }

    /**
     * No MSC runtime runs in this build, so the page is only noted for when one does.
     */
    public static void a(String appId, String targetPath) {
        preloadAppId = appId;
        preloadPath = targetPath;
        NativeLogger.log("MscInit", "preload " + appId + targetPath);
    }
}
