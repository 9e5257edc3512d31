/*
 * Stand-in for the kernel network library's factory: one shared OkHttp client.
 */
package com.sankuai.meituan.kernel.net.impl;

import com.sankuai.meituan.kernel.net.INetFactory;

import okhttp3.OkHttpClient;

public class INetFactoryImpl implements INetFactory {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public OkHttpClient getOkHttpClient() {
        return CLIENT;
    }
}
