/*
 * Wraps an ImBzConfig and exposes its values with fallbacks for a null config, along with values
 * derived from it: the user id as a long, a base URL chosen by environment, a swimlane name parsed
 * from the API host, and parameter maps for requests. Each method first asks PatchProxy.isSupport;
 * when it agrees, accessDispatch runs and its result is returned in place of the method body. The
 * config field is the only instance state and is read on every call, so replacing it changes all
 * later results. getSwimlaneParams builds on getSwimlane, which in turn uses getEnv and
 * parseLaneName.
 */
package com.meituan.banma.im_bz.business;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.im_bz.ImBzConfig;
import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.setting.e;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ImBzConfigManager {
    /**
     * Shared by every instance and passed to each PatchProxy call, together with a constant that
     * differs from method to method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and may be null; most getters then return a fallback such as an empty string, zero,
     * false, null or an empty map instead of reading it.
     */
    public ImBzConfig config;


    public ImBzConfigManager(ImBzConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 4247957)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 4247957);
            return;
        }
        this.config = config;
    }

    public static ImBzConfigManager create(ImBzConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, null, changeQuickRedirect, 2197888)) {
            return (ImBzConfigManager) PatchProxy.accessDispatch(new Object[]{config}, null, changeQuickRedirect, 2197888);
        }
        return new ImBzConfigManager(config);
    }

    public Short getAppId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15856247)) {
            return (Short) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15856247);
        }
        // Boxed Short; a null config gives 0, not null.
        return config == null ? Short.valueOf((short) 0) : config.getAppId();
    }

    public String getUserId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1205077)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1205077);
        }
        return config == null ? "" : config.getUserId();
    }

    /**
     * Parses getUserId as a decimal long. An empty or null id gives 0 without logging. Text that
     * Long.valueOf rejects, such as "abc" or a value past Long.MAX_VALUE, is logged and also gives
     * 0, so a result of 0 cannot tell a bad id from a missing one.
     */
    public long getUserIdAsLong() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7681565)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7681565);
        }
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return 0;
        }
        long result = 0;
        try {
            result = Long.valueOf(userId);
        } catch (NumberFormatException e) {
            Logger.log("ImBzConfigManager", e);
        }
        return result;
    }

    public e getEnv() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 646017)) {
            return (e) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 646017);
        }
        // With no config, the test environment is reported.
        return config == null ? e.ENV_TEST : config.getEnv();
    }

    public short getPlatformCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5452349)) {
            return (Short) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5452349);
        }
        return config == null ? 0 : config.getPlatformCode();
    }

    public String getAppKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6899595)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6899595);
        }
        return config == null ? "" : config.getAppKey();
    }

    public String getChannelName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2458313)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2458313);
        }
        return config == null ? "" : config.getChannelName();
    }

    public String getAppName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1629683)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1629683);
        }
        return config == null ? "" : config.getAppName();
    }

    public Set<Short> getSupportedTypes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13901903)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13901903);
        }
        return config == null ? null : config.getSupportedTypes();
    }

    public String getUserToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1814055)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1814055);
        }
        return config == null ? "" : config.getUserToken();
    }

    public boolean isImEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16616567)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16616567);
        }
        // Only an imStatus of exactly 1 counts as enabled; any other value, or a null config,
        // gives false.
        return config != null && config.getImStatus() == 1;
    }

    public String getBaseUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2286718)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2286718);
        }
        // Staging and release each map to their own host. Every other environment value, including
        // test, falls through to the default branch. All three results end in a slash, so callers
        // append paths without a leading one.
        e env = config.getEnv();
        switch (env) {
            case ENV_STAGING:
                return "http://service.staging.example/";
            case ENV_RELEASE:
                return "https://service.example/";
            default:
                return "http://service.test.example/";
        }
    }

    public String getSwimlane() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11592254)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11592254);
        }
        if (config == null) {
            return "";
        }
        String laneName;
        // No lane is used before NCAppInfo reports ready, or in the release environment; in every
        // other case the lane comes from the API host.
        if (!NCAppInfo.isReady() || getEnv() == e.ENV_RELEASE) {
            laneName = "";
        } else {
            String apiHost = config.getApiHost();
            laneName = parseLaneName(apiHost);
        }
        return laneName;
    }

    // The lane name is the part of the host's first label before the last "-sl-".
    private String parseLaneName(String apiHost) {
        if (PatchProxy.isSupport(new Object[]{apiHost}, this, changeQuickRedirect, 3734796)) {
            return (String) PatchProxy.accessDispatch(new Object[]{apiHost}, this, changeQuickRedirect, 3734796);
        }
        // This contains check on the whole string skips parsing when no lane can be present. A
        // "-sl-" that appears only in the path still passes and fails later, inside the try block.
        if (TextUtils.isEmpty(apiHost) || !apiHost.contains("-sl-")) {
            return "";
        }
        // Worked example: host abc-sl-api.test.local has first label abc-sl-api, and the "-sl-" at
        // index 3 leaves abc. A host with no dot, a string with no host (getHost gives null), or a
        // first label without "-sl-" makes substring get -1 or dereference null, and the catch
        // turns that into an empty lane.
        try {
            String laneName;
            String incompleteHost = Uri.parse(apiHost).getHost();
            String host = incompleteHost.substring(0, incompleteHost.indexOf("."));
            laneName = host.substring(0, host.lastIndexOf("-sl-"));
            return laneName;
        } catch (Throwable th) {
            Logger.log("ImBzConfigManager", "获取泳道名错误, url: " + apiHost);
            return "";
        }
    }

    public Map<String, String> getSwimlaneParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15924425)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15924425);
        }
        Map<String, String> params;
        String swimlane = getSwimlane();
        // With no lane this returns null rather than an empty map, so callers must handle null;
        // otherwise it returns a one-entry map keyed swimlane.
        if (!TextUtils.isEmpty(swimlane)) {
            params = new HashMap<>();
            params.put("swimlane", swimlane);
            return params;
        }
        params = null;
        return params;
    }

    public long getConfigLong() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15035425)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15035425);
        }
        return config.getConfigLong();
    }

    public boolean isLogEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16202414)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16202414);
        }
        return config.isLogEnabled();
    }


    public Map<String, Object> getImParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2770265)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2770265);
        }
        // Values keep their native types. A null config yields an empty HashMap rather than null.
        Map<String, Object> params = new HashMap<>();
        if (config == null) {
            return params;
        }

        params.put("imAppType", config.getAppType());
        params.put("imAppVersion", config.getAppVersion());
        params.put("imOsType", config.getOsType());
        params.put("imCityId", config.getCityId());
        params.put("mtUserToken", config.getUserToken());
        params.put("mtUserId", config.getUserId());

        return params;
    }

    /**
     * Uses the same keys as getImParams, with numeric values turned into text by String.valueOf,
     * plus imAppId, which getImParams does not include.
     */
    public Map<String, String> getImStringParams() {
        if (PatchProxy.isSupport(new Object[0], this,  changeQuickRedirect, 5465770)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this,  changeQuickRedirect, 5465770);
        }

        Map<String, String> params = new HashMap<>();
        if (config == null) {
            return params;
        }

        params.put("imAppType", String.valueOf(config.getAppType()));
        params.put("imAppVersion", config.getAppVersion());
        params.put("imOsType", String.valueOf(config.getOsType()));
        params.put("imCityId", String.valueOf(config.getCityId()));
        params.put("mtUserToken", config.getUserToken());
        params.put("mtUserId", config.getUserId());
        params.put("imAppId", String.valueOf(config.getAppId()));

        return params;
    }

}
