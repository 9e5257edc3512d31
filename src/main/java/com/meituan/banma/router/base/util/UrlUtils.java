/*
 * Classifies strings by URI scheme: isUrl accepts any non-empty scheme, while isWebUrl accepts
 * only http or https in any letter case.
 */
package com.meituan.banma.router.base.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Tells URLs (with a scheme) from plain route ids.
 */
public class UrlUtils {
    public static boolean isUrl(String text) {
        // A route id such as "order_detail" parses with no scheme, so it is not treated as a URL.
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(Uri.parse(text).getScheme());
    }

    public static boolean isWebUrl(String text) {
        String scheme = TextUtils.isEmpty(text) ? null : Uri.parse(text).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
