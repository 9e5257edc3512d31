/*
 * Holds one Gson converter factory, built with a default Gson when the enum is first loaded, for
 * every caller to share.
 */
package com.meituan.epassport.base.network;

import com.google.gson.Gson;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Gson converter of the account API.
 */
public enum GsonConverterProvider {
    INSTANCE;

    private final GsonConverterFactory converterFactory = GsonConverterFactory.create(new Gson());

    public GsonConverterFactory getConverterFactory() {
        return converterFactory;
    }
}
