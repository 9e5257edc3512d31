// Stand-in for the share library's link helper: the intent that opens a link in this app.
package com.sankuai.android.share.util;

import android.content.Intent;
import android.net.Uri;

public class l {
    public static Intent a(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
