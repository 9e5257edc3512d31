package com.meituan.epassport.base.network;

/**
 * Environment numbers handed to the risk-verification SDK, by the SDK's environment index.
 */
public class NetworkEnv {
    public static final int[] YODA_NET_ENVS = {0, 1, 2, 3, 4};
}
