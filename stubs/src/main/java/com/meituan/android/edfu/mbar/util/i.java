/*
 * Stand-in for the edfu scanner's options: the app key (privacy token) it is built with, the beep and
 * vibrate switches and the scan mode (0 any code, 2 bar codes) the caller asks for.
 */
package com.meituan.android.edfu.mbar.util;

import android.graphics.RectF;

public class i {
    public final String appKey;
    boolean beep;
    boolean vibrate = true;
    int scanMode;

    i(String appKey) {
        this.appKey = appKey;
    }

    /** scan mode */
    public int a() {
        return scanMode;
    }

    /** bar code type: the stand-in reads any type */
    public int b() {
        return 0;
    }

    /** focus rect: the whole preview */
    public RectF c() {
        return null;
    }

    public boolean d() {
        return false;
    }

    public boolean e() {
        return false;
    }

    /** scan level */
    public int f() {
        return 1;
    }

    /** zoom reset after a scan: no zoom here */
    public boolean g() {
        return false;
    }

    /** vibrate on a result */
    public boolean h() {
        return vibrate;
    }

    /** scanning enabled */
    public boolean i() {
        return true;
    }

    /** privacy token */
    public String j() {
        return appKey;
    }

    public static class a {
        private String appKey;
        private boolean beep;
        private boolean vibrate = true;
        private int scanMode;

        public a a(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public a b(boolean beep) {
            this.beep = beep;
            return this;
        }

        public a c(boolean vibrate) {
            this.vibrate = vibrate;
            return this;
        }

        public a b(int scanMode) {
            this.scanMode = scanMode;
            return this;
        }

        public i a() {
            i options = new i(appKey);
            options.beep = beep;
            options.vibrate = vibrate;
            options.scanMode = scanMode;
            return options;
        }
    }
}
