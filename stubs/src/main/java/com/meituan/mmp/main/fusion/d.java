// Stand-in for the MMP container's activity-launch hook, which the app adds to the launch hook chain
// (ArbiterHook). In the real container it redirects mini-program launches to its own activities; the
// stand-in container opens the app's own HeraActivity subclasses directly, so this link hands every
// launch on unchanged.
package com.meituan.mmp.main.fusion;

import android.content.Context;

import com.sankuai.meituan.arbiter.hook.MTInstrumentation;

public class d extends MTInstrumentation {
    public final Context context;

    public d(Context context) {
        this.context = context;
    }
}
