// Stand-in for the MMP container's engine preloader. No mini-program engine runs here, so there is
// nothing to preload: both entries only note that they were asked.
package com.meituan.mmp.lib.engine;

import android.content.Context;

public class n {
    public static volatile boolean preloadRequested;

    public static void c() {
        preloadRequested = true;
    }

    public static void a(Context context) {
        preloadRequested = true;
    }
}
