// Stand-in for the MSI container's remote switches: a switch is on when the remote config (Horn) holds
// "true" under its key; none is held unless a start or a test puts one.
package com.meituan.msi.util;

import com.meituan.android.common.horn.Horn;

public class s {
    public static boolean a(String key) {
        return Boolean.parseBoolean(Horn.accessCache(key));
    }
}
