/*
 * Stand-in for the push service front: keeps the modules the app registers and the token callback. No push
 * channel exists here; start (a(Context)) registers this device with a token kept in the app's preferences and
 * hands it on as the channel does (callback + RECEIVE_TOKEN broadcast); deliver(...) hands a pass-through
 * message to the app by the RECEIVE_PASS_THROUGH_MESSAGE broadcast, as the channel's server push would.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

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

    private static volatile Context appContext;
    public static volatile i config;
    public static volatile boolean started;

    /** init: the app's channel config, source name and app id */
    public static void a(Context context, i cfg, String source, int appId) {
        appContext = context.getApplicationContext();
        config = cfg;
    }

    /** debug mode */
    public static void a(Context context, boolean debug) {
    }

    /** channel log */
    public static void a(boolean enable) {
    }

    /** start: registers this device and hands its token on */
    public static void a(Context context) {
        appContext = context.getApplicationContext();
        started = true;
        android.content.SharedPreferences sp = appContext.getSharedPreferences("dpmtpush_stub", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        onToken(token);
    }

    /** a pass-through message from the push server, as the channel hands it to the app */
    public static void deliver(Context context, String message) {
        context.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE")
                .setPackage(context.getPackageName()).putExtra("message", message));
    }

    public static void onToken(String token) {
        lastToken = token == null ? "" : token;
        a callback = tokenCallback;
        if (callback != null) {
            callback.a(token);
        }
        Context context = appContext;
        if (context != null) {
            context.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_TOKEN").setPackage(context.getPackageName()));
        }
    }
}
