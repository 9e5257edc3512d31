// Stand-in for the MSC container's package-file checks: whether a URI names a file of a DIO package
// (scheme "dio").
package com.meituan.msc.common.utils;

import android.net.Uri;

public class VerifyCode {
    public static boolean isDio(Uri uri) {
        return uri != null && "dio".equals(uri.getScheme());
    }
}
