/*
 * Stand-in for the kernel network library's factory type: gives the OkHttp client the app's network clients
 * share.
 */
package com.sankuai.meituan.kernel.net;

import okhttp3.OkHttpClient;

public interface INetFactory {
    OkHttpClient getOkHttpClient();
}
