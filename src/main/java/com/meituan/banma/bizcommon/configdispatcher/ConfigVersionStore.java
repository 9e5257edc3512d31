/*
 * Persists one long version per ConfigType in a SharedPreferences file that is created on first
 * use, keyed by a fixed string per type.
 */
package com.meituan.banma.bizcommon.configdispatcher;

import com.meituan.banma.base.common.AppContextProvider;
import com.meituan.banma.base.common.sharepreferences.BanmaPrefs;
import com.meituan.banma.base.common.sharepreferences.SharedPrefsFactory;

public class ConfigVersionStore {
    public static BanmaPrefs prefs;

    public static long getVersion(@ConfigType int type) {
        // Types that were never written read back as 0.
        return getPrefs().getLong(getKey(type), 0);
    }

    public static void setVersion(@ConfigType int type, long version) {
        getPrefs().putLong(getKey(type), version);
    }

    /**
     * Synchronized so that concurrent first calls create the prefs object only once.
     */
    private synchronized static BanmaPrefs getPrefs() {
        if (prefs == null) {
            prefs = SharedPrefsFactory.getPrefs(AppContextProvider.getContext(), "mutual_flow_platform");
        }
        return prefs;
    }

    private static String getKey(@ConfigType int type) {
        String key = "";
        switch (type) {
            case ConfigType.SIDEBAR_CONFIG:
                key = "bizcommont_mutual_sidebar";
                break;
            case ConfigType.ROUTER_PARAM:
                key = "bizcommont_set_router_param";
                break;
            // This case has no break, but it falls into the default, which only breaks, so the key
            // chosen here is kept.
            case ConfigType.APPLICATION_CONFIG:
                key = "bizcommont_app_client_config";
            default:
                break;
        }
        return key;
    }
}
