package com.meituan.epassport.base.network;

import com.meituan.epassport.base.EPassportSdkManager;

/**
 * The SDK's environment as set by EPassportSdkManager.setEnv (4 is production).
 */
public enum NetworkEnvironment {
    INSTANCE;

    public int getEnvType() {
        return EPassportSdkManager.getEnv();
    }
}
