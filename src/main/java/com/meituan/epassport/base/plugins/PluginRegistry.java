/*
 * Holds process-wide plugin callbacks in static fields: LoginEventCallback instances keyed by
 * name, plus a single LoginCallback and a single RefreshTokenCallback. When nothing is stored, the
 * getters install a default instance whose hooks all return false. Concurrent first calls settle
 * on one instance through putIfAbsent or compareAndSet, and then read the field again.
 */
package com.meituan.epassport.base.plugins;

import com.meituan.epassport.base.plugins.callbacks.LoginCallback;
import com.meituan.epassport.base.plugins.callbacks.LoginEventCallback;
import com.meituan.epassport.base.plugins.callbacks.RefreshTokenCallback;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class PluginRegistry {
    /**
     * ConcurrentHashMap rejects null keys and values, so calling registerNamed with a null name or
     * a null callback throws NullPointerException.
     */
    public static ConcurrentHashMap<String, LoginEventCallback> callbacksByName = new ConcurrentHashMap();
    public static AtomicReference<LoginCallback> loginCallback = new AtomicReference<>();
    public static AtomicReference<RefreshTokenCallback> refreshCallback = new AtomicReference<>();

    /**
     * Registers under the default name "epassport".
     */
    public static void register(LoginEventCallback loginEventCallbacks) {
        registerNamed("epassport", loginEventCallbacks);
    }

    public static void registerNamed(String name, LoginEventCallback loginEventCallbacks) {
        callbacksByName.put(name, loginEventCallbacks);
    }

    public static LoginEventCallback getCallback(String name) {
        // A null name maps to the same "epassport" key that register uses.
        name = name == null ? "epassport" : name;
        if (callbacksByName.get(name) == null) {
            // putIfAbsent keeps whichever instance another thread stored first, and the final get
            // returns that stored instance, so all callers share it.
            callbacksByName.putIfAbsent(name, new LoginEventCallback());
        }
        return callbacksByName.get(name);
    }

    public static void setLoginCallback(LoginCallback loginCallback) {
        PluginRegistry.loginCallback.set(loginCallback);
    }


    public static LoginCallback getLoginCallback() {
        if (loginCallback.get() == null) {
            // compareAndSet replaces only null, so a callback set at the same moment by
            // setLoginCallback is kept; after setLoginCallback(null), the next call installs a new
            // default.
            loginCallback.compareAndSet(null, new LoginCallback());
        }
        return loginCallback.get();
    }

    public static RefreshTokenCallback getRefreshCallback() {
        if (refreshCallback.get() == null) {
            refreshCallback.compareAndSet(null, new RefreshTokenCallback());
        }
        return refreshCallback.get();
    }

}
