package com.meituan.banma.jarvis.utils;

import android.app.Application;

/**
 * Holds the application for the Jarvis client.
 */
public class AppInitializer {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
