/*
 * Stand-in for the edfu camera decode's raw result: c is the text, the rest its position.
 */
package com.meituan.android.edfu.mbar.camera.decode.impl;

public class a {
    public int a;
    public int b;
    public String c;
    public float[] d;
    public int e;
    public int f;
}
