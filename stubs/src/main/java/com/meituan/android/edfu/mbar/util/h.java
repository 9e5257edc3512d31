/*
 * Stand-in for the edfu scanner's frame helper; c tells whether the torch is on.
 */
package com.meituan.android.edfu.mbar.util;

public class h {
    public static boolean c;
}
