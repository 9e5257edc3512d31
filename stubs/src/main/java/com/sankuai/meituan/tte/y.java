// Stand-in for the TTE crypto SDK's start-up entry (obfuscated name y.a): keeps the application context and the
// time-out it is handed; the SDK's own key exchange with its server is not rebuilt.
package com.sankuai.meituan.tte;

import android.content.Context;

public final class y {
    public static volatile Context context;
    public static volatile long timeoutMillis;

    private y() {
    }

    public static void a(Context context, long timeoutMillis) {
        y.context = context.getApplicationContext();
        y.timeoutMillis = timeoutMillis;
    }
}
