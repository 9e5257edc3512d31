/*
 * Stand-in for the edfu camera's frame info.
 */
package com.meituan.android.edfu.edfucamera.argorithm;

public class e {
    public int a;
    public int b;
    public int c;
    public int d;
    public byte[] e;
    public int h;
}
