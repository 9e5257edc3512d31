/*
 * Holds process-wide startup settings that BootManager.init writes once; BootLogger, BootUtil and
 * BootManager read these static fields, so they are unset until that call.
 */
package com.meituan.banma.launch.boot;

import android.app.Application;

/**
 * 一些逻辑相关的全局配置
 */
public class BootConfig {

    public static Application application;
    public static BootHost host;

    /**
     * 开发环境下，错误日志会直接抛出异常
     */
    public static boolean debugMode;

    public static void init(Application application, BootHost host, boolean debugMode) {
        BootConfig.application = application;
        BootConfig.host = host;
        BootConfig.debugMode = debugMode;
    }
}
