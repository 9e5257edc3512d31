/*
 * Clamps netEnv to an index into NetworkEnv.YODA_NET_ENVS and passes an object whose getNetEnv
 * returns that entry to the yoda plugins call.
 */
package com.meituan.epassport.base;

import com.meituan.epassport.base.network.NetworkEnv;

public class YodaEnvConfig {

    public static void setNetEnv(int netEnv){
        int env = 0;
        // Any value below 0, or at or past the array length, falls back to index 0.
        if(netEnv >= 0 && netEnv < NetworkEnv.YODA_NET_ENVS.length){
            env = netEnv;
        }
        final int netEnv2 = env;
        com.meituan.android.yoda.plugins.d.b().a(new com.meituan.android.yoda.plugins.c(){
            @Override
            public int getNetEnv() {
                return NetworkEnv.YODA_NET_ENVS[netEnv2];
            }
        });
    }
}
