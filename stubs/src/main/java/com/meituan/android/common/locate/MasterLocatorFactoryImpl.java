/*
 * Stand-in for the Meituan locate SDK's factory: builds the MasterLocator. The http client and the
 * auth key are kept but not used; the stand-in asks no server.
 */
package com.meituan.android.common.locate;

import android.content.Context;

import okhttp3.OkHttpClient;

public class MasterLocatorFactoryImpl {
    public MasterLocator createMasterLocator(Context context, OkHttpClient client, String authKey) {
        return new MasterLocator(context);
    }
}
