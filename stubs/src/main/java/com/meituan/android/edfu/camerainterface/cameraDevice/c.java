/*
 * Stand-in for the edfu camera device controller: no camera here; it keeps the torch and exposure it is set to.
 */
package com.meituan.android.edfu.camerainterface.cameraDevice;

public class c {
    public interface a {
        void a(int error, String msg);
    }

    public interface b {
        void a(byte[] data, int width, int height, int bpp, int rotation, int format);
    }

    public a openFailListener;
    public boolean autoFocus;
    public float zoom = 1.0f;
    public int exposure;

    public void a(a listener) {
        openFailListener = listener;
    }

    public void a(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void a(float zoom) {
        this.zoom = zoom;
    }

    /** focuses again */
    public void k() {
    }

    /** whether the torch can be used */
    public boolean l() {
        return true;
    }

    public int j() {
        return exposure;
    }

    public void c(int exposure) {
        this.exposure = exposure;
    }
}
