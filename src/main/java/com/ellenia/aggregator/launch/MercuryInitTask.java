/*
 * Initialises ResourceLoadManager for the application with an environment provider. The provider
 * reports a fixed mobile app id of 493, debug turned off, and the uuid, channel and user id taken
 * from AppInfo.
 */
package com.ellenia.aggregator.launch;

import android.app.Application;

import com.ellenia.aggregator.app.AppInfo;
import com.meituan.met.mercury.load.core.LoadEnvProvider;
import com.meituan.met.mercury.load.core.ResourceLoadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MercuryInitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initMercury(final Application context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 1744210)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 1744210);
            return;
        }
        ResourceLoadManager.init(context, new LoadEnvProvider() {
            @Override
            public int getMobileAppId() {
                return 493;
            }

            @Override
            public boolean enableDebug() {
                return false;
            }

            @Override
            public String getUuid() {
                // The uuid, channel and user id are read from AppInfo each time the manager asks,
                // so the manager sees later changes made in AppInfo.
                return AppInfo.getUuid();
            }

            @Override
            public String getChannel() {
                return AppInfo.channelId;
            }

            @Override
            public String getUserId() {
                return AppInfo.getUserId();
            }
        });
    }
}
