// Stand-in for the app-wide holder of the fingerprint SDK's manager (one per process).
package com.meituan.android.singleton;

public class c {
    private static final com.meituan.android.common.fingerprint.a INSTANCE = new com.meituan.android.common.fingerprint.a();

    public static com.meituan.android.common.fingerprint.a a() {
        return INSTANCE;
    }
}
