// Stand-in for the MSC container's launch hook: a link of the activity-launch hook chain that may take
// over a navigation to an MSC page (a answers whether it did). No MSC container runs in this host, so
// it takes over none and every launch goes on unchanged.
package com.meituan.msc.modules.container;

import android.content.Context;
import android.content.Intent;

import com.sankuai.meituan.arbiter.hook.MTInstrumentation;

public class v extends MTInstrumentation {
    public final Context context;

    public v(Context context) {
        this.context = context;
    }

    public boolean a(Context context, Intent intent, boolean isAppNavigate) {
        return false;
    }
}
