/*
 * Stand-in for the risk-verification (Yoda) SDK's plug-in that tells it the network environment.
 */
package com.meituan.android.yoda.plugins;

public abstract class c {
    public abstract int getNetEnv();
}
