/*
 * Stand-in for the resource-download SDK: keeps the environment provider; no resources are downloaded.
 */
package com.meituan.met.mercury.load.core;

import android.content.Context;

public class ResourceLoadManager {
    public static volatile LoadEnvProvider envProvider;

    public static void init(Context context, LoadEnvProvider provider) {
        envProvider = provider;
    }
}
