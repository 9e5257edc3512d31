/*
 * Stand-in for the edfu camera preview view: a plain dark view with no camera. Starting the preview reports
 * state 1 (opened) to its listeners; the torch setting is kept.
 */
package com.meituan.android.edfu.edfucamera.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.edfu.camerainterface.cameraDevice.c;

import java.util.ArrayList;
import java.util.List;

public class EdfuCameraView extends FrameLayout {
    public static final int a_4 = 0;

    public interface a {
        void a(int state);
    }

    private final c controller = new c();
    private final List<a> listeners = new ArrayList<>();
    private boolean previewStarted;
    public String privacyToken;
    public int facing;
    public int flash;
    public c.b dataCallback;

    public EdfuCameraView(Context context) {
        this(context, null);
    }

    public EdfuCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public c getCameraController() {
        return controller;
    }

    public void setPrivacyToken(String token) {
        privacyToken = token;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setCameraDataCallback(c.b callback) {
        dataCallback = callback;
    }

    public void a(a listener) {
        listeners.add(listener);
    }

    public void b(a listener) {
        listeners.remove(listener);
    }

    /** starts the preview */
    public void a() {
        previewStarted = true;
        for (a listener : new ArrayList<>(listeners)) {
            listener.a(1);
        }
    }

    /** stops the preview */
    public void b() {
        previewStarted = false;
    }

    /** releases the camera */
    public void c() {
        previewStarted = false;
    }

    public boolean getPreviewStart() {
        return previewStarted;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }
}
