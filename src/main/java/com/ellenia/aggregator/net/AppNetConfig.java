/*
 * Supplies app-specific values to the net library by extending its a class, taking the version
 * name, version code, UUID and user id from AppInfo.
 */
package com.ellenia.aggregator.net;

import com.ellenia.aggregator.app.AppInfo;
import com.sankuai.meituan.kernel.net.a;

public class AppNetConfig extends a {
    @Override
    public int d() {
        return 493;
    }

    @Override
    public String e() {
        return AppInfo.versionName;
    }

    @Override
    public long a() {
        long uid = 0;
        // A missing or non-numeric user id makes parseLong throw, and the catch leaves uid at 0,
        // so a() returns 0 instead of failing.
        try {
            uid = Long.parseLong(AppInfo.getUserId());
        } catch (Exception e) {
        }
        return uid;
    }

    @Override
    public String c() {
        return AppInfo.getUuid();
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public int f() {
        return AppInfo.versionCode;
    }

    @Override
    public long b() {
        return 0;
    }
}
