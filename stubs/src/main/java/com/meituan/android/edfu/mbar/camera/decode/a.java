/*
 * Stand-in for the edfu camera scanner's decode listener.
 */
package com.meituan.android.edfu.mbar.camera.decode;

public interface a {
    void a(com.meituan.android.edfu.mbar.camera.decode.impl.a result);

    void a(com.meituan.android.edfu.mbar.camera.decode.impl.c image);

    void a(float exposure);

    void a();
}
