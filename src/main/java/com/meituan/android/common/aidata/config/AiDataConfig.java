/*
 * Holds the integer settings for the aidata component: a per-instance maximum count plus two JSON
 * documents, one remote and one local, read by key with a fallback value. Callers share one lazily
 * built instance via getInstance, install the JSON with the setters, then read values with
 * optRemoteInt or optLocalInt.
 */
package com.meituan.android.common.aidata.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class AiDataConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 100 from the constructor and changes only through setMaxCount.
     */
    public int maxCount;

    /**
     * Static, so every AiDataConfig object, not only the holder's, reads the same JSON that the
     * last setRemoteConfig or setLocalConfig call stored.
     */
    public static JSONObject remoteConfig;
    public static JSONObject localConfig;

    public AiDataConfig() {
        // Robust hot-patch dispatch: a patched implementation takes over if present
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1736703)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1736703);
            return;
        }
        this.maxCount = 100;
    }

    public static AiDataConfig getInstance() {
        // The holder class is initialised on first access, so the shared instance is built once,
        // when getInstance is first called.
        return AiDataConfigHolder.instance;
    }

    public static class AiDataConfigHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static AiDataConfig instance = new AiDataConfig();
    }

    public void setRemoteConfig(JSONObject json) {
        remoteConfig = json;
    }

    public void setLocalConfig(JSONObject json) {
        localConfig = json;
    }

    public void setMaxCount(int count) {
        this.maxCount = count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int optRemoteInt(String key, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, 15385760)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, 15385760);
        }
        // Gives the default when no remote JSON is set or the key is absent, e.g.
        // optRemoteInt("k", 5) returns 5 before setRemoteConfig.
        return remoteConfig != null ? remoteConfig.optInt(key, defaultValue) : defaultValue;
    }

    public int optLocalInt(String key, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, 5593752)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, 5593752);
        }
        return localConfig != null ? localConfig.optInt(key, defaultValue) : defaultValue;
    }
}
