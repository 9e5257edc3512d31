/*
 * Stand-in for the privacy SDK's monitor switches (three on/off answers from the app).
 */
package com.meituan.android.privacy.impl.monitor;

public interface e {
    boolean a();

    boolean b();

    boolean c();
}
