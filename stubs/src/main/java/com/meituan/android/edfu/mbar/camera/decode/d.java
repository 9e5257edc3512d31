/*
 * Stand-in for the edfu decoder's motion sensor part: no sensor here, so it never reports.
 */
package com.meituan.android.edfu.mbar.camera.decode;

import android.content.Context;

public class d {
    public e listener;
    public boolean running;

    public d(Context context) {
    }

    public void a(e listener) {
        this.listener = listener;
    }

    public void a() {
        running = true;
    }

    public void b() {
        running = false;
    }
}
