/*
 * Sets up the IM business layer and ties it to the user session. initIm passes ImBzManager a
 * config object whose getters read app, user, environment and login state each time they are
 * called. It then initialises the IM UI with the app context and calls startIm. startIm registers
 * the broadcast receiver for ACTION_OPEN_IM_PAGE and reports login to ImBzManager, and stopIm
 * unregisters it and reports logout, with the static imPageReceiver acting as the registration
 * flag.
 */
package com.ellenia.aggregator.launch;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.ellenia.aggregator.env.EnvConfiguration;
import com.ellenia.aggregator.env.EnvManager;
import com.ellenia.aggregator.im.OpenImPageReceiver;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.login.bean.UserInfo;
import com.meituan.banma.base.common.utils.NumberUtils;
import com.meituan.banma.im_bz.ImBzConfig;
import com.meituan.banma.im_bz.ImBzManager;
import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.NCUserInfo;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.setting.EnvType;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class ImInitTask {

    /**
     * This holds the receiver registered by registerImPageReceiver and is cleared after
     * unregistering, so null means the next register call creates and registers a new one.
     */
    public static OpenImPageReceiver imPageReceiver;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initIm() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6553849)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6553849);
            return;
        }
        NativeLogger.info("ImInitTask", "im init");
        // Any exception from the setup below is logged and not rethrown, so initIm does not pass
        // an Exception on to its caller.
        try {
            ImBzManager.getInstance().init(new ImBzConfig() {
                @Override
                public short getAppId() {
                    // The int app id is narrowed to short, so only its low 16 bits are kept.
                    return (short) NCAppInfo.getAppId();
                }

                @Override
                public short getImAppId() {
                    return 92;
                }

                @Override
                public String getUserPhone() {
                    return NCUserInfo.getUserPhone();
                }

                @Override
                public String getUserName() {
                    return NCUserInfo.getUserName();
                }

                @Override
                public String getDeviceId() {
                    return NCAppInfo.getDeviceId();
                }

                @Override
                public EnvType getEnv() {
                    EnvType env = EnvType.ENV_RELEASE;
                    // Build type 1 maps to staging and 2 to test; 0 and any other value keep the
                    // release environment.
                    switch (NCAppInfo.getBuildType()) {
                        case 1:
                            env = EnvType.ENV_STAGING;
                            break;
                        case 2:
                            env = EnvType.ENV_TEST;
                            break;
                        case 0:
                        default:
                            break;
                    }
                    return env;
                }

                @Override
                public Set<Short> getTags() {
                    Set<Short> tags = new HashSet<>();
                    // The tag set holds the single value 1079 and is created fresh on each call.
                    tags.add((short) 1079);
                    return tags;
                }

                @Override
                public int getUid() {
                    // The user id is parsed as the int uid, with 0 passed as the fallback
                    // value.
                    return NumberUtils.parseInt(NCUserInfo.getUserId(), 0);
                }

                @Override
                public int getChannelId() {
                    return NCAppInfo.getChannelId();
                }

                @Override
                public String getEnvUrl() {
                    EnvConfiguration config = EnvManager.getInstance().getCurrentConfig();
                    // Without a current environment config, an empty URL is returned rather than
                    // null.
                    if (config == null) {
                        return "";
                    }
                    return config.url;
                }

                @Override
                public String getExtraParams() {
                    return "";
                }

                @Override
                public long getSyncStartTime() {
                    // Sync starts at the local midnight that begins yesterday, worked out again on
                    // each call.
                    return getYesterdayStartMillis();
                }

                @Override
                public String getExtraInfo() {
                    return "";
                }

                @Override
                public int getImSwitch() {
                    UserInfo userInfo = LoginManager.getUserInfo();
                    // With no logged-in user info, the switch reads as 0.
                    return userInfo != null ? userInfo.imSwitch : 0;
                }

                @Override
                public int getClientType() {
                    return 1;
                }

                @Override
                public boolean isImEnabled() {
                    return true;
                }

                @Override
                public String getVersionName() {
                    return NCAppInfo.getVersionName();
                }
            });
            com.sankuai.xm.imui.d.a().init(NCAppInfo.getAppContext());
            // This runs only after both inits above succeed, since an exception there skips
            // straight to the catch.
            startIm();
        } catch (Exception e) {
            NativeLogger.log("ImInitTask", e);
        }
    }

    public static void startIm() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 16692311)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 16692311);
            return;
        }
        registerImPageReceiver();
        // Login is reported even when the receiver was already registered or registration failed,
        // because failures there are caught inside registerImPageReceiver.
        ImBzManager.getInstance().onUserLogin();
    }

    public static void stopIm() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13342712)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13342712);
            return;
        }
        unregisterImPageReceiver();
        ImBzManager.getInstance().onUserLogout();
    }

    private static void registerImPageReceiver() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12812905)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12812905);
            return;
        }
        try {
            // This check is skipped past while a receiver is held, so a second startIm does not
            // register a duplicate.
            if (imPageReceiver == null) {
                imPageReceiver = new OpenImPageReceiver();
                // From Android 13 a runtime receiver states whether other apps may reach it; this
                // one only takes the app's own notification broadcasts.
                if (Build.VERSION.SDK_INT >= 33) {
                    NCAppInfo.getAppContext().registerReceiver(imPageReceiver, new IntentFilter("ACTION_OPEN_IM_PAGE"), Context.RECEIVER_NOT_EXPORTED);
                } else {
                    NCAppInfo.getAppContext().registerReceiver(imPageReceiver, new IntentFilter("ACTION_OPEN_IM_PAGE"));
                }
            }
        } catch (Exception e) {
            NativeLogger.log("ImInitTask", e);
        }
    }

    private static void unregisterImPageReceiver() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5304307)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5304307);
            return;
        }
        try {
            if (imPageReceiver != null) {
                // The field is cleared only after unregistering succeeds; if unregisterReceiver
                // throws, the reference stays and the next stop tries again.
                NCAppInfo.getAppContext().unregisterReceiver(imPageReceiver);
                imPageReceiver = null;
            }
        } catch (Exception e) {
            NativeLogger.log("ImInitTask", e);
        }
    }

    private static long getYesterdayStartMillis() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2259275)) {
            return (long)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2259275);
        }
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so at 15:30 on the 1st of March the
        // result is 00:00:00.000 on the last day of February in the default time zone.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 0);
        yesterday.set(Calendar.MILLISECOND, 0);
        return yesterday.getTimeInMillis();
    }
}
