/*
 * Keeps a process-wide map from feature name to EpassportDowngradeBean, filled from the Horn
 * config epassport_common and kept in CIPStorageCenter. registerHorn first applies the JSON last
 * saved in storage, then registers a HornChangeListener with the app key and an SDK version
 * string. Each Horn callback reaches applyConfig through notifyChanged and onHornChanged. A result
 * that parses to a non-null map replaces configs and, unlike a cached one, is written back to
 * storage. isAndroidEnabled reads configs, or parses the stored JSON while configs is still null,
 * and answers false when no entry is found. Most methods first offer their call to PatchProxy,
 * which can take it over and skip the body.
 */
package com.meituan.epassport.base.horn;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn.Horn;
import com.meituan.epassport.base.AppConfigHolder;
import com.meituan.epassport.base.SSOEnvConfig;
import com.meituan.epassport.base.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class HornConfigManager {
    /**
     * Serves both as the Horn config name and as the storage key for the last received JSON;
     * getStorage opens a storage instance under the same string.
     */
    private static final String HORN_CONFIG_NAME = "epassport_common";

    /**
     * Last successfully parsed config, keyed by feature name; null until a cached or fresh result
     * parses, and replaced as a whole rather than merged.
     */
    public static Map<String, EpassportDowngradeBean> configs;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CIPStorageCenter getStorage(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12944162)) {
            return (CIPStorageCenter) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12944162);
        }
        return CIPStorageCenter.instance(context, "epassport_common");
    }

    public static void saveValue(Context context, String key, String settingValue) {
        Object[] args = {context, key, settingValue};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7475633)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7475633);
            return;
        }
        // A null context or an empty key makes this a silent no-op, so nothing is written.
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        getStorage(context).setString(key, settingValue);
    }

    public static String getValue(Context context, String key, String dValue) {
        Object[] args = {context, key, dValue};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11988861)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11988861);
        }
        // Same guards as saveValue but returning the caller's default; loadCachedConfig passes ""
        // and so gets "" back when nothing can be read.
        if (context == null || TextUtils.isEmpty(key)) {
            return dValue;
        }
        return getStorage(context).getString(key, dValue);
    }

    /**
     * 加载缓存的配置，并注册 horn 配置变化的监听
     */
    public static void registerHorn(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10585132)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10585132);
            return;
        }
        // The whole setup is wrapped so that an exception from any step (cached load, config
        // lookup or registration) is swallowed and configs stays as it was.
        try {
            // Applied before registering, so that any result the listener delivers afterwards
            // overwrites the cached map instead of being replaced by it.
            loadCachedConfig(context);

            SSOEnvConfig envConfig = AppConfigHolder.INSTANCE.getConfig();
            // Parameters handed to Horn.register: the configured app key and a fixed SDK version
            // string.
            Map<String, Object> map = new HashMap<>();
            map.put("appKey", envConfig.getAppKey());
            map.put("sdkVersion", "7.18.4");

            Horn.register(HORN_CONFIG_NAME, new HornChangeListener(context), map);
        } catch (Exception e) {
        }
    }

    /**
     * horn 配置变化时应用并缓存新的配置
     */
    private static void onHornChanged(Context context, boolean isExist, String result) {
        Object[] args = {context, new Byte(isExist ? (byte) 1 : (byte) 0), result};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15235872)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15235872);
            return;
        }
        applyConfig(isExist, result, context, false);
    }

    /**
     * 加载缓存的配置
     */
    private static void loadCachedConfig(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7652682)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7652682);
            return;
        }
        // The stored string is treated as a present result and flagged as coming from the cache,
        // so applyConfig does not write it back.
        applyConfig(true, getValue(context, HORN_CONFIG_NAME, ""), context, true);
    }

    /**
     * 应用配置
     */
    private static void applyConfig(boolean isHasResult, String result, Context context, boolean isFromCache) {
        Object[] args = {new Byte(isHasResult ? (byte) 1 : (byte) 0), result, context,
                new Byte(isFromCache ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14588290)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14588290);
            return;
        }
        // When the caller reports no result, configs is left untouched and nothing is stored.
        if (!isHasResult) {
            return;
        }
        try {
            // 2. 解析数据
            Map<String, EpassportDowngradeBean> value = null;
            try {
                // Parse errors are only logged and then handled like a null result, so malformed
                // JSON never clears the current configs.
                value = parseConfig(result);
            } catch (Exception e) {
                LogUtils2.log("EpassportCommonHorn", e);
            }

            // 3. 应用到全局
            if (value == null) {
                // 解析有问题的时候
                return;
            }

            // Assigned before the save, so a fresh map takes effect even if writing it to storage
            // throws.
            configs = value;
            // 4. 缓存数据
            if (!isFromCache) {
                // Only fresh Horn results are saved, as the raw JSON string, under
                // HORN_CONFIG_NAME, which loadCachedConfig and isAndroidEnabled read back.
                saveValue(context, HORN_CONFIG_NAME, result);
            }
        } catch (Exception e) {
        }
    }

    private static Map<String, EpassportDowngradeBean> parseConfig(String result) {
        Object[] args = {result};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6171169)) {
            return (Map) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6171169);
        }
        // Expects a JSON object whose keys are feature names and whose values hold the two flags;
        // for example {"x":{"androidOpen":true}} gives a one-entry map where x has androidOpen
        // true and iosOpen false.
        return new GsonBuilder().serializeNulls().create().fromJson(result,
                new TypeToken<Map<String, EpassportDowngradeBean>>() {
                }.getType());
    }

    /**
     * 根据key获取对应的配置里面的对应参数
     * 如果没有返回false
     */
    public static boolean isAndroidEnabled(Context context, String name) {
        Object[] args = {context, name};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10416135)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10416135);
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // Reads the static field once into a local; the fallback parse below serves only this call
        // and is not stored in configs.
        Map<String, EpassportDowngradeBean> configs = HornConfigManager.configs;
        if (configs == null) {
            // 兜底，避免还没赋值
            configs = parseConfig(getValue(context, HORN_CONFIG_NAME, ""));
        }
        if (configs == null) {
            return false;
        }
        if (configs.containsKey(name)) {
            return configs.get(name).isAndroidOpen();
        }
        return false;
    }

    public static void notifyChanged(Context context, boolean isExist, String result) {
        // Public entry for HornChangeListener, and the one method here without a PatchProxy check;
        // it only forwards to onHornChanged.
        onHornChanged(context, isExist, result);
    }
}
