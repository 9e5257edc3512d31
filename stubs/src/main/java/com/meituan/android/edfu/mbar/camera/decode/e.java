/*
 * Stand-in for the edfu decoder's motion listener.
 */
package com.meituan.android.edfu.mbar.camera.decode;

public interface e {
    void a(float x, float y, float z);
}
