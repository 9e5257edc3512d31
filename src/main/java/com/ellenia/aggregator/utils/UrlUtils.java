/*
 * Adds query parameters to a URL without overriding any the URL already carries, after
 * PageHost.filterParams has pruned the map. The URL comes back unchanged when it is empty or when
 * no parameters remain.
 */
package com.ellenia.aggregator.utils;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class UrlUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String appendQueryParams(@NonNull String url, @NonNull Map<String, String> map) {
        Object[] args = {url, map};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12050830)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 12050830);
        }
        if (TextUtils.isEmpty(url) || map == null || map.isEmpty()) {
            return url;
        }
        PageHost.filterParams(map);
        // Checked again after filtering, so an emptied map returns the original URL.
        if (map.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // Parameters already present in the URL are kept as they are.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // A key present with an empty value counts as absent, so "a?x=" with x=1 becomes
            // "a?x=&x=1".
            if (TextUtils.isEmpty(uri.getQueryParameter(entry.getKey()))) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
