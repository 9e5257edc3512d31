/*
 * Global static switches for third-party features, plus the provider that creates their
 * implementations. getProvider fails fast with IllegalStateException until a provider has been
 * assigned.
 */
package com.meituan.epassport.base.thirdparty;

public class ThirdPartyManager {

    public static boolean wxEnabled = false;
    public static boolean miniProgramEnabled = false;
    public static boolean thirdPartyEnabled = false;

    public static ThirdPartyApi provider = null;

    public static boolean isWxEnabled() {
        return wxEnabled;
    }

    public static boolean isMiniProgramEnabled() {
        return miniProgramEnabled;
    }

    public static boolean isThirdPartyEnabled() {
        return thirdPartyEnabled;
    }

    /**
     * Reads the field once into a local, so the null check and the returned value refer to the
     * same reference.
     */
    public static ThirdPartyApi getProvider() {
        final ThirdPartyApi provider = ThirdPartyManager.provider;
        if (provider == null) {
            throw new IllegalStateException("EPassportThirdPartyManager not initialized!");
        }
        return provider;
    }

}
