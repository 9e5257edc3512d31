// Stand-in for the MMP container's package preloader. No mini-program packages exist here, so there
// is nothing to fetch: the entry only notes that it was asked.
package com.meituan.mmp.lib;

import android.content.Context;

public class s {
    public static volatile boolean preloadRequested;

    public static void a(Context context) {
        preloadRequested = true;
    }
}
