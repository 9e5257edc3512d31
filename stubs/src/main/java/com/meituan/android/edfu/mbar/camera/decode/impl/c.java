/*
 * Stand-in for the edfu camera decode's original frame image.
 */
package com.meituan.android.edfu.mbar.camera.decode.impl;

public class c {
    public byte[] data;
}
