/*
 * Stand-in for the edfu scanner's options: the app key it is built with.
 */
package com.meituan.android.edfu.mbar.util;

public class i {
    public final String appKey;

    i(String appKey) {
        this.appKey = appKey;
    }

    public static class a {
        private String appKey;

        public a a(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public i a() {
            return new i(appKey);
        }
    }
}
