package com.meituan.banma.launch.defend;

import com.meituan.banma.nativecore.NativeLogger;

/**
 * 启动防护（LaunchDefender）入口：a() 取单例，a(debug, filter) 设置调试模式和计入启动的页面，
 * 静态 a(tag, msg) 写防护日志。
 */
public class d {
    private static final d INSTANCE = new d();
    public boolean debug;
    public ActivityFilter filter;

    public static d a() {
        return INSTANCE;
    }

    public void a(boolean debug, ActivityFilter filter) {
        this.debug = debug;
        this.filter = filter;
    }

    public static void a(String tag, String msg) {
        NativeLogger.warn(tag, msg);
    }
}
