/*
 * Wires native code into a mini-program runtime in three ways. registerCustomApis binds string API
 * names to provider singletons, the send methods publish native events to scripts, and the build
 * methods produce code-and-data JSON replies for API handlers. Every public method first offers
 * its call to PatchProxy and returns early when the dispatch takes it. The static Gson, executor
 * and API name array are created once at class load and shared. The user-info provider is chosen
 * from UserModel's cache state at the moment registerCustomApis runs.
 */
package com.ellenia.aggregator.mmp;

import android.text.TextUtils;

import com.ellenia.aggregator.user.UserModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.banma.nativecore.NCThreadManager;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.msi.MsiEventBridge;
import com.meituan.mmp.lib.api.CustomApiRegistration;
import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class MMPManager {
    /**
     * Read by every PatchProxy check below; it is static and not final, so it can be assigned from
     * outside this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Gson gson;
    public static final int cpuCount;
    /**
     * Fixed pool named "qyMmpBridge" whose size follows the processor count read at class load.
     */
    public static final ExecutorService executorService;
    /**
     * API names handed to MMPEnvHelper.setMsiSupportAppApis as the last step of
     * registerCustomApis.
     */
    public static final String[] msiSupportAppApis;

    static {
        gson = new Gson();
        cpuCount = Runtime.getRuntime().availableProcessors();
        // Falls back to two threads if the processor count read above is zero or negative.
        int poolSize = cpuCount;
        if (poolSize <= 0) {
            poolSize = 2;
        }
        executorService = NCThreadManager.newFixedThreadPool("qyMmpBridge", poolSize);
        msiSupportAppApis = new String[]{"getWXAuthInfo", "mtShare", "getRiskControlFingerprint"};
    }

    /**
     * Binds each API name string below to its provider; scripts reach a handler only through its
     * name, so changing a string changes what they must call.
     */
    public static void registerCustomApis() {
        // When PatchProxy reports support for this method id, the replacement runs through
        // accessDispatch and none of the registrations below happen.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8930066)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8930066);
            return;
        }
        CustomApiRegistration registration = new CustomApiRegistration();
        // The user-info API goes through a CustomApiRegistration rather than a named
        // registerCustomApi call, and its provider depends on UserModel's cache: valid selects
        // GetUserInfoV2Provider, otherwise GetUserInfoProvider. The choice is made only here, so
        // it reflects the cache state at the time of this call.
        if (UserModel.getInstance().isCacheValid()) {
            registration.provider = GetUserInfoV2Provider.INSTANCE;
        } else {
            registration.provider = GetUserInfoProvider.INSTANCE;
        }
        registration.register();
        // Each remaining API is bound by name with a null second argument; the providers defined
        // in this package hand out a new ApiFunction on each createApiFunction call.
        MMPEnvHelper.registerCustomApi("getJarvisDowngradeConfig", null, GetJarvisDowngradeConfigProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("checkUpdate", null, CheckUpdateProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("goToEPChangePassword", null, ChangePasswordApiProvider.instance);
        MMPEnvHelper.registerCustomApi("goToEPChangePhone", null, ChangePhoneApiProvider.instance);
        MMPEnvHelper.registerCustomApi("goToAppSetting", null, AppSettingApiProvider.instance);
        MMPEnvHelper.registerCustomApi("goToEPBindPhone", null, BindPhoneApiProvider.instance);
        MMPEnvHelper.registerCustomApi("getIsNotificationEnabled", null, NotificationEnabledApiProvider.instance);
        MMPEnvHelper.registerCustomApi("userSignOut", null, UserSignOutApiProvider.instance);
        MMPEnvHelper.registerCustomApi("userLogOutSuccess", null, UserLogOutSuccessProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("goToUserLogin", null, GoToUserLoginProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("qyUserInfoChanged", null, QyUserInfoChangedProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("getTTEConfig", null, GetTteConfigProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("getAppInfo", null, GetAppInfoProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("TTEEncoded", null, TteEncodedProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("goToDebugPanel", null, GoToDebugPanelProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("openWebview", null, OpenWebviewProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("openBrowser", null, OpenBrowserProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("recordLaunchStep", null, RecordLaunchStepProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("reportLaunchSteps", null, ReportLaunchStepsProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("goToScanCodeLogin", null, GoToScanCodeLoginProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("goToCustomMap", null, GoToCustomMapProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("goToScanCodeSendOrder", null, GoToScanCodeSendOrderProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("startContinueLocation", null, StartContinueLocationProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("stopContinueLocation", null, StopContinueLocationProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("chooseUserRole", null, ChooseUserRoleProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("checkPermission", null, CheckPermissionProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("scanCodeExt", null, ScanCodeExtProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("makePhoneCallEx", null, MakePhoneCallExProvider.INSTANCE);
        MMPEnvHelper.registerCustomApi("mtRequestBizPayment", null, BizPaymentApiProvider.instance);
        // Runs after all registrations; Arrays.asList wraps the static array as a fixed-size list,
        // so the three names are passed in their declared order.
        MMPEnvHelper.setMsiSupportAppApis(Arrays.asList(msiSupportAppApis));
    }

    /**
     * Wraps the text one level deeper than the other pushes: for data hi, Gson turns the object
     * with push_text hi into a string, that string goes under data, and code is 0.
     */
    public static void sendNewComingOrderPush(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, 13203996)) {
            PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, 13203996);
            return;
        }
        try {
            JsonObject jsonObject = new JsonObject();
            // Null or empty text publishes an empty JSON object with neither code nor data.
            if (!TextUtils.isEmpty(data)) {
                JsonObject dataObj = new JsonObject();
                dataObj.addProperty("push_text", data);
                jsonObject.addProperty("data", gson.toJson(dataObj));
                jsonObject.addProperty("code", Integer.valueOf(0));
            }
            // Passes true as the final argument, as sendRiderOrderTransformPush does; the other
            // senders pass false.
            MsiEventBridge.publishEvent("new_coming_order_push", "aggregator", jsonObject, true);
        } catch (Exception e) {
            // Any exception from building or publishing is logged under the tag "MMPManager" and
            // swallowed, so the caller gets no exception.
            NativeLogger.error("MMPManager", e);
        }
    }

    /**
     * Stores the string as given under data, without the push_text wrapping used by
     * sendNewComingOrderPush.
     */
    public static void sendRiderTabCountRefreshPush(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, 2713157)) {
            PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, 2713157);
            return;
        }
        try {
            JsonObject jsonObject = new JsonObject();
            // Null or empty text publishes an empty JSON object with neither code nor data.
            if (!TextUtils.isEmpty(data)) {
                jsonObject.addProperty("data", data);
                jsonObject.addProperty("code", Integer.valueOf(0));
            }
            MsiEventBridge.publishEvent("rider_tab_count_refresh_push", "aggregator", jsonObject, false);
        } catch (Exception e) {
            NativeLogger.error("MMPManager", e);
        }
    }

    /**
     * Same payload shape as sendRiderTabCountRefreshPush, but published under its own event name
     * and with true as the final argument.
     */
    public static void sendRiderOrderTransformPush(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, 4241673)) {
            PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, 4241673);
            return;
        }
        try {
            JsonObject jsonObject = new JsonObject();
            if (!TextUtils.isEmpty(data)) {
                jsonObject.addProperty("data", data);
                jsonObject.addProperty("code", Integer.valueOf(0));
            }
            MsiEventBridge.publishEvent("rider_order_transform_push", "aggregator", jsonObject, true);
        } catch (Exception e) {
            NativeLogger.error("MMPManager", e);
        }
    }

    /**
     * Unlike the string senders, always sets both fields: Gson serializes the map to text, so a
     * map of level to 1 becomes {"level":1}, and a null map becomes the text null.
     */
    public static void sendJarvisDowngradeChanged(Map<String, Object> data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, 3143158)) {
            PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, 3143158);
            return;
        }
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("data", gson.toJson(data));
            jsonObject.addProperty("code", Integer.valueOf(0));
            MsiEventBridge.publishEvent("jarvis_downgrade_changed", "aggregator", jsonObject, false);
        } catch (Exception e) {
            NativeLogger.error("MMPManager", e);
        }
    }

    /**
     * Code 0 is always present here, and null or empty data is replaced by the text "{}", so
     * listeners always get both fields.
     */
    public static void sendTabCountRefreshPush(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, 7614001)) {
            PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, 7614001);
            return;
        }
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("code", Integer.valueOf(0));
            jsonObject.addProperty("data", TextUtils.isEmpty(data) ? "{}" : data);
            MsiEventBridge.publishEvent("tab_count_refresh_push", "aggregator", jsonObject, false);
        } catch (Exception e) {
            NativeLogger.error("MMPManager", e);
        }
    }

    /**
     * Publishes the event with a null payload, so it carries no fields.
     */
    public static void sendUserInfoChanged() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2803087)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2803087);
            return;
        }
        try {
            MsiEventBridge.publishEvent("user_info_changed", "aggregator", null, false);
        } catch (Exception e) {
            NativeLogger.error("MMPManager", e);
        }
    }

    /**
     * Yields code 0 with data "{}" by delegating to buildResponse; a PatchProxy replacement of
     * buildResponse therefore applies here too.
     */
    public static JSONObject buildEmptyResponse() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 636587)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 636587);
        }
        return buildResponse("{}");
    }

    /**
     * Stores data as text, not parsed JSON: passing {"a":1} puts that text under data as a string,
     * null or empty input becomes "{}", and code is always 0.
     */
    public static JSONObject buildResponse(String data) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, 2398641)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, 2398641);
        }
        JSONObject response = new JSONObject();
        response.put("code", 0);
        response.put("data", TextUtils.isEmpty(data) ? "{}" : data);
        return response;
    }

    /**
     * Puts data as given, so a JSONObject or number keeps its type instead of becoming text; with
     * org.json a null value removes the key, leaving only code 0.
     */
    public static JSONObject buildResponseWithData(Object data) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, 13081512)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, 13081512);
        }
        JSONObject response = new JSONObject();
        response.put("code", 0);
        response.put("data", data);
        return response;
    }
}
