/*
 * Fetches the remote aggregator_config through Horn and applies its sections to local stores. init
 * sets up NVLinker and Horn, then registers aggregator_config with device and user parameters.
 * Each Horn update goes through HornConfigCallback and onHornChanged into handleHornResult, which
 * parses the JSON into ConfigBean and hands each section to an updater. Flat map sections go
 * through updateConfigItem, which writes a value to DataBoard only when it differs from what
 * DataBoard returns, and removes the key when the value is missing or unusable. The login flag
 * goes to UserModel, and the voice and MSC sections are stored in DataBoard as JSON strings.
 */
package com.ellenia.aggregator.horn;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.horn.bean.LoginConfigBean;
import com.ellenia.aggregator.horn.bean.MscConfigBean;
import com.ellenia.aggregator.horn.bean.VoiceConfigBean;
import com.ellenia.aggregator.user.UserModel;
import com.ellenia.aggregator.utils.AppLogger;
import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.e;
import com.meituan.android.common.horn.extra.uuid.d;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.NVLinker;
import dianping.com.nvlinker.horn.NVLinkerHorn;

import java.util.HashMap;
import java.util.Map;

public class HornManager {
    /**
     * When PatchProxy.isSupport is true for a method's id, that method returns
     * PatchProxy.accessDispatch's result and skips its own body; most methods below start with
     * this guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Keep
    public static class ConfigBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public LoginConfigBean loginConfig;
        /**
         * Raw map, so Gson fills it with its default types and turns JSON numbers into Double;
         * this is why the defaults passed to updateConfigItem are Doubles.
         */
        public Map locationConfig;
        public Map degradeConfig;
        /**
         * Read by updateLocationConfig, which looks for an entry with the same name,
         * disable_honor_push, inside this map.
         */
        public Map disable_honor_push;
        public MscConfigBean mscConfig;
        public VoiceConfigBean voiceConfig;

    }

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private HornManager() {
    }

    public static HornManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7574277)) {
            return (HornManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7574277);
        }
        // The instance is built when InstanceHolder is first initialized, not when HornManager is
        // loaded.
        return InstanceHolder.getInstance();
    }

    /**
     * NVLinker and Horn are initialized before registerAggregatorConfig, so the registration is
     * made on an initialized Horn.
     */
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 4187365)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 4187365);
            return;
        }
        // Passes AppInfo's uuid as the union id, and getCityID returns null, so no city is
        // supplied.
        NVLinker.init(context, 493, "default", AppInfo.getVersionName(), new NVLinker.ILikner() {
            @Override
            public String getCityID() {
                return null;
            }

            @Override
            public String getUnionID() {
                return AppInfo.getUuid();
            }
        });
        // Supplies Horn with a uuid provider and a push provider, both taken from singletons in
        // Horn's extra packages.
        Horn.init(context, new e() {
            @Override
            public com.meituan.android.common.horn.extra.uuid.b a() {
                return d.a().b();
            }

            @Override
            public com.meituan.android.common.horn.extra.sharkpush.b b() {
                return com.meituan.android.common.horn.extra.sharkpush.d.a().b();
            }
        });
        // Hands NVLinker a Horn adapter only after Horn.init has run.
        NVLinker.setHorn(new NVLinkerHorn());
        registerAggregatorConfig(context);
        Horn.debug(context, "network_tunnel_common_config_v1", false);
        Horn.debug(context, "white_black_list", false);
    }

    private void registerAggregatorConfig(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3936641)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3936641);
            return;
        }
        Horn.debug(context, "aggregator_config", false);
        // Parameters sent with the registration. Device fields come from Build and user fields
        // from AppInfo, so the user id, uuid and push token are the values AppInfo holds when init
        // runs.
        Map hashMap = new HashMap();
        hashMap.put("sdkInt", Integer.valueOf(Build.VERSION.SDK_INT));
        hashMap.put("systemVersion", Build.VERSION.RELEASE);
        hashMap.put("deviceManufacturer", Build.MANUFACTURER);
        hashMap.put("deviceModel", Build.MODEL);
        hashMap.put("epUserId", AppInfo.getUserId());
        hashMap.put("uuid", AppInfo.getUuid());
        hashMap.put("pushToken", AppInfo.getPushToken(context));
        // Logs the keys and values as two separate lists, both in the map's iteration order.
        AppLogger.info("HornManager", new Object[]{hashMap.keySet() + "==>>" + hashMap.values()});
        // The callback keeps this manager, so every later update for aggregator_config comes back
        // into handleHornResult.
        Horn.register("aggregator_config", new HornConfigCallback(this), hashMap);
    }

    /**
     * Applies one Horn update. Nothing is returned, and every failure is logged instead of thrown
     * back to the callback.
     */
    private void handleHornResult(boolean enable, String result) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, 10133608)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, 10133608);
            return;
        }
        AppLogger.info("HornManager", "get horn config,enable:" + enable + ",result:" + result);
        try {
            // A disabled config or an empty result leaves every stored value as it was, and only
            // the error below is logged.
            if (enable) {
                if (!TextUtils.isEmpty(result)) {
                    // Malformed JSON throws here and lands in the catch, so no section is applied.
                    ConfigBean config = new Gson().fromJson(result, ConfigBean.class);
                    // Updaters run in this order. Location and degrade catch their own errors, but
                    // an exception escaping any other updater skips the ones after it.
                    this.updateLocationConfig(config);
                    this.updateLoginConfig(config.loginConfig);
                    this.updateVoiceConfig(config.voiceConfig);
                    this.updateMscConfig(config.mscConfig);
                    this.updateDegradeConfig(config);
                    // Returning here skips the error log meant for the disabled or empty case.
                    return;
                }
            }
            AppLogger.error("HornManager", "get aggregator_config error:config is not enable or result is null");
        } catch (Exception e) {
            AppLogger.error("HornManager", "get aggregator_config error:" + e.getMessage());
        }
    }

    private void updateLocationConfig(ConfigBean config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 16404666)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 16404666);
        } else if (config.locationConfig != null) {
            try {
                // Example: with nothing cached, a location_cache_time of 30.0 differs from the
                // 15.0 default that getDouble returns, so 30.0 is stored. A value of 15.0 equals
                // that default and is not written.
                updateConfigItem(config.locationConfig, "location_type", Double.valueOf(0.0d));
                updateConfigItem(config.locationConfig, "location_cache_time", Double.valueOf(15.0d));
                updateConfigItem(config.locationConfig, "location_time_out_time", Double.valueOf(10.0d));
                // Looks up the key disable_honor_push inside the disable_honor_push map. A null
                // map makes updateConfigItem remove the cached key.
                updateConfigItem(config.disable_honor_push, "disable_honor_push", Double.valueOf(0.0d));
            } catch (Exception e) {
                AppLogger.error("HornManager", "update location config error:" + e.getMessage());
            }
        }
    }

    private void updateLoginConfig(LoginConfigBean loginConfigBean) {
        boolean z = true;
        if (PatchProxy.isSupport(new Object[]{loginConfigBean}, this, changeQuickRedirect, 8493873)) {
            PatchProxy.accessDispatch(new Object[]{loginConfigBean}, this, changeQuickRedirect, 8493873);
            return;
        }
        // A missing login section leaves the current UserModel setting unchanged.
        if (loginConfigBean != null) {
            UserModel instance = UserModel.getInstance();
            // Only a value of 1 turns the user info cache off; 0 or any other value turns it on.
            if (loginConfigBean.useCacheUserInfoDegrade == 1) {
                z = false;
            }
            instance.setUseUserInfoCache(z);
        }
    }

    private void updateVoiceConfig(VoiceConfigBean voiceConfigBean) {
        if (PatchProxy.isSupport(new Object[]{voiceConfigBean}, this, changeQuickRedirect, 12465305)) {
            PatchProxy.accessDispatch(new Object[]{voiceConfigBean}, this, changeQuickRedirect, 12465305);
        } else if (voiceConfigBean != null) {
            try {
                // The whole section is serialized again and stored as one string under voiceConfig
                // on every update, without comparing it to the cached string.
                com.meituan.banma.databoard.DataBoard.getInstance().putLocal("voiceConfig", JsonUtils.toJson(voiceConfigBean));
            } catch (com.meituan.banma.base.common.utils.JsonSerializeException e) {
                AppLogger.error("HornManager", "updateVoiceConfig: " + e.getLocalizedMessage());
            }
        }
    }

    private void updateMscConfig(MscConfigBean mscConfigBean) {
        if (PatchProxy.isSupport(new Object[]{mscConfigBean}, this, changeQuickRedirect, 11788699)) {
            PatchProxy.accessDispatch(new Object[]{mscConfigBean}, this, changeQuickRedirect, 11788699);
        } else if (mscConfigBean != null) {
            try {
                // Same scheme as voiceConfig, under the key mscConfig.
                com.meituan.banma.databoard.DataBoard.getInstance().putLocal("mscConfig", JsonUtils.toJson(mscConfigBean));
            } catch (com.meituan.banma.base.common.utils.JsonSerializeException e) {
                // Logged through NativeLogger instead of AppLogger; the previous mscConfig string
                // is kept.
                NativeLogger.log("HornManager", "updateMscConfig: " + e.getLocalizedMessage());
            }
        }
    }

    private void updateDegradeConfig(ConfigBean config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 15114062)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 15114062);
        } else if (config.degradeConfig != null) {
            try {
                // Each flag defaults to 0.0 when DataBoard has nothing cached, so a flag sent as 0
                // is written only when a different value was cached before.
                updateConfigItem(config.degradeConfig, "callMonitor", Double.valueOf(0.0d));
                updateConfigItem(config.degradeConfig, "userPubDownloadDirc", Double.valueOf(0.0d));
                updateConfigItem(config.degradeConfig, "voicePlayNum", Double.valueOf(0.0d));
                updateConfigItem(config.degradeConfig, "degradeBatteryMonitor", Double.valueOf(0.0d));
                updateConfigItem(config.degradeConfig, "degradeKoom", Double.valueOf(0.0d));
                updateConfigItem(config.degradeConfig, "degradeYellowBar", Double.valueOf(0.0d));
                updateConfigItem(config.degradeConfig, "degradeHttpDnsExecutor", Double.valueOf(0.0d));
                updateConfigItem(config.degradeConfig, "mscInit", Double.valueOf(0.0d));
                updateConfigItem(config.degradeConfig, "mscPreload", Double.valueOf(0.0d));
                updateConfigItem(config.degradeConfig, "mmpPreload", Double.valueOf(0.0d));
            } catch (Exception e) {
                AppLogger.error("HornManager", "update degrade config error:" + e.getMessage());
            }
        }
    }

    // Saves the value under key when it differs from the cached one; on any failure the cached key is removed.
    private <K, V> boolean updateConfigItem(Map<K, V> map, String key, V v) {
        // isSuccess decides whether the key is removed at the end and is the return value; isEqual
        // only chooses between saving and the skip log.
        boolean isSuccess = true;
        boolean isEqual = false;
        if (PatchProxy.isSupport(new Object[]{map, key, v}, this, changeQuickRedirect, 12164042)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{map, key, v}, this, changeQuickRedirect, 12164042)).booleanValue();
        }
        try {
            // A null map or a missing key counts as a failure, so the cached key is cleared.
            if (map != null && map.containsKey(key)) {
                // The branch is chosen by the incoming value's type, and the default v is cast to
                // that same type. For example, a Boolean value against a Double default throws
                // ClassCastException here, which ends in the catch and clears the key.
                Object value = map.get(key);
                if (value instanceof Boolean) {
                    // DataBoard returns the default when nothing is cached, so an incoming value
                    // equal to the default counts as unchanged and is not written.
                    if (com.meituan.banma.databoard.DataBoard.getInstance().getBoolean(key, ((Boolean) v).booleanValue()) == ((Boolean) value).booleanValue()) {
                        isEqual = true;
                    }
                    if (!isEqual) {
                        com.meituan.banma.databoard.DataBoard.getInstance().putLocal(key, value);
                    }
                } else if (value instanceof Integer) {
                    isEqual = com.meituan.banma.databoard.DataBoard.getInstance().getInt(key, ((Integer) v).intValue()) == ((Integer) value).intValue();
                    if (!isEqual) {
                        com.meituan.banma.databoard.DataBoard.getInstance().putLocal(key, value);
                    }
                } else if (value instanceof Long) {
                    isEqual = com.meituan.banma.databoard.DataBoard.getInstance().getLong(key, ((Long) v).longValue()) == ((Long) value).longValue();
                    if (!isEqual) {
                        com.meituan.banma.databoard.DataBoard.getInstance().putLocal(key, value);
                    }
                } else if (value instanceof Double) {
                    isEqual = com.meituan.banma.databoard.DataBoard.getInstance().getDouble(key, ((Double) v).doubleValue()) == ((Double) value).doubleValue();
                    if (!isEqual) {
                        com.meituan.banma.databoard.DataBoard.getInstance().putLocal(key, value);
                    }
                } else if (value instanceof Float) {
                    isEqual = com.meituan.banma.databoard.DataBoard.getInstance().getFloat(key, ((Float) v).floatValue()) == ((Float) value).floatValue();
                    if (!isEqual) {
                        com.meituan.banma.databoard.DataBoard.getInstance().putLocal(key, value);
                    }
                } else if (value instanceof String) {
                    // TextUtils.equals does not throw on null and treats two nulls as equal.
                    isEqual = TextUtils.equals(com.meituan.banma.databoard.DataBoard.getInstance().getString(key, (String) v), (String) value);
                    if (!isEqual) {
                        com.meituan.banma.databoard.DataBoard.getInstance().putLocal(key, value);
                    }
                } else {
                    // Other types, such as the maps and lists Gson builds for nested objects and
                    // arrays, end here. isEqual is set only to block the save, and the key is then
                    // cleared.
                    AppLogger.error("HornManager", "get key:" + key + " error, unsupported value type:" + value + ", clear cache");
                    isEqual = true;
                    isSuccess = false;
                }
                if (isSuccess) {
                    if (isEqual) {
                        AppLogger.info("HornManager", "horn config " + key + " is same:" + value + ",skip");
                    } else {
                        AppLogger.info("HornManager", "save horn config " + key + ":" + value);
                    }
                }
            } else {
                AppLogger.error("HornManager", "get key:" + key + " error, clear cache");
                isSuccess = false;
            }
        } catch (Exception e) {
            AppLogger.error("HornManager", "get key:" + key + " error:" + e.getMessage() + ", clear cache");
            isSuccess = false;
        }
        // This runs after the try, so every failure path, including a caught exception, removes
        // the cached key.
        if (!isSuccess) {
            com.meituan.banma.databoard.DataBoard.getInstance().remove(key);
        }
        return isSuccess;
    }

    /**
     * Static bridge that lets HornConfigCallback reach the private handleHornResult of the
     * instance it holds.
     */
    public static void onHornChanged(HornManager manager, boolean enable, String result) {
        manager.handleHornResult(enable, result);
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, and JVM class
     * initialization runs only once even if several threads call at the same time.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final HornManager INSTANCE = new HornManager();

        public static HornManager getInstance() {
            return INSTANCE;
        }
    }
}
