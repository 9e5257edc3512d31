/*
 * Process-wide network settings reached through getInstance, which returns one eagerly built
 * instance held in a nested class. init must run before prefs is used: it opens the preference
 * store once and clears the static host.
 */
package com.meituan.banma.base.net.utils;

import android.content.Context;

import com.meituan.banma.base.common.sharepreferences.BanmaPrefs;
import com.meituan.banma.base.common.sharepreferences.SharedPrefsFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by all callers; init resets it to empty on every call.
     */
    public static String host = "";

    public BanmaPrefs prefs;

    private NetConfig() {
    }

    public static NetConfig getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 16030657)) {
            return (NetConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 16030657);
        }
        return InstanceHolder.getInstance();
    }

    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3180970)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3180970);
            return;
        }
        // Keeps repeated init calls from replacing a store that is already open.
        if (prefs == null) {
            prefs = SharedPrefsFactory.getPrefs(context, "BaseNetModule");
        }

        host = "";
    }


    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when InstanceHolder is first loaded; the private constructor means no other code
         * outside NetConfig can build one.
         */
        public static NetConfig INSTANCE = new NetConfig();

        public static NetConfig getInstance() {
            return INSTANCE;
        }
    }


}
