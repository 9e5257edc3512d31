/*
 * Passes the application context and an anonymous provider to com.meituan.msi.a.a. Each provider
 * method reads NCAppInfo or NCUserInfo when it is called, so it returns current values rather than
 * values captured at init.
 */
package com.meituan.banma.msi;

import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.NCUserInfo;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.msi.provider.d;

public class MsiInitializer {

    /**
     * NCAppInfo.init should run before this, because getAppContext is read here and every provider
     * method except f dereferences the provider that init sets.
     */
    public static void init() {
        NativeLogger.log("MSIInitializer", "initMsi.");
        com.meituan.msi.a.a(NCAppInfo.getAppContext(), new d() {
            @Override
            public String a() {
                return String.valueOf(NCAppInfo.getAppId());
            }

            @Override
            public String b() {
                return NCAppInfo.getUuid();
            }

            @Override
            public String c() {
                return NCAppInfo.getDeviceId();
            }

            @Override
            public String d() {
                return NCAppInfo.getAppKey();
            }

            @Override
            public String e() {
                return NCUserInfo.getUserId();
            }

            @Override
            public boolean f() {
                return NCAppInfo.isReady();
            }
        });
    }
}
