/*
 * Stand-in for the edfu camera decode's state: q tells whether a code was detected, c is the zoom applied.
 */
package com.meituan.android.edfu.mbar.camera.decode.impl;

public class e {
    public static boolean q;
    public static float c = 1.0f;
}
