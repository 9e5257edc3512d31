/*
 * Stand-in for the resource-download SDK's environment provider.
 */
package com.meituan.met.mercury.load.core;

public interface LoadEnvProvider {
    int getMobileAppId();

    boolean enableDebug();

    String getUuid();

    String getChannel();

    String getUserId();
}
