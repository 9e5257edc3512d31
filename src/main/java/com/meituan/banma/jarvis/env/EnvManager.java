/*
 * Holds the process-wide provider, environment and settings behind a lazily created singleton, and
 * answers the library's lookups from them with fixed fallbacks. Setters just store values, except
 * setEnvironment, which also turns Assertions on or off. Access id and config data come from the
 * provider when one is set, and timeout and retry count come from the settings when they give a
 * positive value.
 */
package com.meituan.banma.jarvis.env;

import android.support.annotation.NonNull;

import com.meituan.banma.jarvis.utils.Assertions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Process-wide holder of the provider, environment and settings. getInstance returns this
 * singleton, while getAccessId returns the provider's id.
 */
public class EnvManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setProvider runs; getAccessId and getConfigData fall back while it is null.
     */
    public EnvProvider provider;
    public Environment2 environment;
    public EnvSettings settings;

    public EnvManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13909183)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13909183);
        } else {
            // Starts as ENV_RELEASE, which ApiServiceFactory maps to the prod URL; the constructor
            // does not touch Assertions.
            environment = Environment2.ENV_RELEASE;
        }
    }

    /**
     * Lazy holder: the JVM builds INSTANCE once, on first use of Holder.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final EnvManager INSTANCE = new EnvManager();

        public static EnvManager getInstance() {
            return INSTANCE;
        }
    }

    public static EnvManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 456697)) {
            return (EnvManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 456697);
        } else {
            return Holder.getInstance();
        }
    }

    public void setProvider(@NonNull EnvProvider provider) {
        this.provider = provider;
    }

    public void setSettings(EnvSettings settings) {
        this.settings = settings;
    }

    public void setEnvironment(Environment2 environment) {
        if (PatchProxy.isSupport(new Object[]{environment}, this, changeQuickRedirect, 10887540)) {
            PatchProxy.accessDispatch(new Object[]{environment}, this, changeQuickRedirect, 10887540);
        } else {
            this.environment = environment;
            // enabled only for the test and dev environments
            Assertions.setEnabled(environment != null && (environment.equals(Environment2.ENV_TEST) || environment.equals(Environment2.ENV_DEV)));
        }
    }

    public Environment2 getEnvironment() {
        return environment;
    }

    /**
     * Returns -1 when no provider has been set, for example before ApiConfigManager.init.
     */
    public int getAccessId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11595762)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11595762);
        } else if (provider != null) {
            return provider.getAccessId();
        } else {
            return -1;
        }
    }

    /**
     * Returns null, not an empty map, when no provider is set.
     */
    public Map<String, Object> getConfigData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14940581)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14940581);
        } else if (provider != null) {
            return provider.getConfigData();
        } else {
            return null;
        }
    }

    /**
     * A missing or non-positive setting falls back to 180: settings returning 0 give 180, while
     * returning 60 gives 60.
     */
    public long getTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14747769)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14747769);
        } else if (settings == null || settings.getTimeout() <= 0) {
            return 180;
        } else {
            return settings.getTimeout();
        }
    }

    /**
     * Same rule with a fallback of 3: a retry count of -2, or no settings, gives 3, while 5 gives
     * 5.
     */
    public int getRetryCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5584248)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5584248);
        } else if (settings == null || settings.getRetryCount() <= 0) {
            return 3;
        } else {
            return settings.getRetryCount();
        }
    }
}
