/*
 * Stand-in for the employee SSO client: no employee sign-in service exists here, so a started login never
 * returns a result (the caller's dialog stays until dismissed). The builder keeps what it is given.
 */
package com.meituan.ssologin;

import android.app.Activity;
import android.content.Context;

public class j {
    public final boolean debug;
    public final String appKey;
    public final String clientId;
    public final String appId;
    public final e env;

    j(a builder) {
        debug = builder.debug;
        appKey = builder.appKey;
        clientId = builder.clientId;
        appId = builder.appId;
        env = builder.env;
    }

    /** starts the SSO login for a result with the request code */
    public void a(Activity activity, String account, String extra, int requestCode) {
    }

    public static class a {
        private boolean debug;
        private String appKey;
        private String clientId;
        private String appId;
        private e env;

        public a a(boolean debug) {
            this.debug = debug;
            return this;
        }

        public a b(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public a a(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public a a(e env) {
            this.env = env;
            return this;
        }

        public j a(Context context) {
            return new j(this);
        }
    }
}
