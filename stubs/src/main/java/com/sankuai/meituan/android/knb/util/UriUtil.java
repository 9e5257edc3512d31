/*
 * Stand-in for the web container's URI helper: the URI without its query and fragment.
 */
package com.sankuai.meituan.android.knb.util;

import android.net.Uri;

public class UriUtil {
    public static String clearQueryAndFragment(Uri uri) {
        if (uri == null) {
            return "";
        }
        return uri.buildUpon().clearQuery().fragment(null).build().toString();
    }
}
