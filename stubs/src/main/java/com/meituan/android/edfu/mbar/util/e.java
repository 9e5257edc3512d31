/*
 * Stand-in for the edfu scanner's light sensor monitor: no sensor here, so it never reports.
 */
package com.meituan.android.edfu.mbar.util;

import android.content.Context;

public class e {
    public interface a {
        void a(boolean dark);
    }

    public a listener;
    public boolean running;

    public e(Context context, float threshold) {
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public void a() {
        running = true;
    }

    public void b() {
        running = false;
    }
}
