/*
 * Stand-in for the privacy SDK's app info: icon (a), uuid (b), app code (c).
 */
package com.meituan.android.privacy.interfaces;

public interface z {
    int a();

    String b();

    String c();
}
