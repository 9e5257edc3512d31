// Stand-in for the LX analytics SDK's page key helper: one key per page object (class name and identity).
package com.meituan.android.common.statistics.utils;

public class AppUtil {
    public static String generatePageInfoKey(Object page) {
        return page == null ? "" : page.getClass().getName() + "@" + System.identityHashCode(page);
    }
}
