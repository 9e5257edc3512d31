/*
 * Stand-in for the push service front: keeps the modules the app registers and the token callback. No push
 * channel exists here; onToken hands a token to the callback as the channel would.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class g {
    public interface a {
        void a(String token);
    }

    public static final List<Object> modules = new ArrayList<>();
    public static volatile a tokenCallback;
    private static volatile String lastToken = "";

    public static void a(Object module) {
        synchronized (modules) {
            modules.add(module);
        }
    }

    public static void a(Context context, a callback) {
        tokenCallback = callback;
    }

    /** the token the channel gave last, empty before any */
    public static String e(Context context) {
        return lastToken;
    }

    public static void onToken(String token) {
        lastToken = token == null ? "" : token;
        a callback = tokenCallback;
        if (callback != null) {
            callback.a(token);
        }
    }
}
