/*
 * Stand-in for the edfu scanner's global decode settings (held only).
 */
package com.meituan.android.edfu.mbar.util;

public class b {
    public static boolean d;
    public static boolean e;
    public static int f;
    public static int g;
    public static int h;
    public static int i;
}
