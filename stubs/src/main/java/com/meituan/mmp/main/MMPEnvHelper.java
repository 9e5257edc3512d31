// Stand-in for the MMP mini-program container's host entry (com.meituan.mmp.main.MMPEnvHelper).
// It keeps what the app registers (custom APIs by name, the names forwarded to MSI, the logger, the
// default app id) and calls an API by name as a page would (invokeApi): it asks the API's provider for
// a fresh ApiFunction, turns the JSON arguments into the API's parameter type and hands the callback on;
// the names forwarded to MSI are answered by the MSI API of that name (MsiApiHost).
package com.meituan.mmp.main;

import com.google.gson.Gson;
import com.meituan.mmp.c;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionProvider;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.msi.MsiApiHost;
import com.meituan.msi.api.ErrorInfo;
import com.meituan.msi.bean.MsiContext;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MMPEnvHelper {
    private static final Gson GSON = new Gson();
    private static final Map<String, ApiFunctionProvider> customApis = new ConcurrentHashMap<>();
    private static final Map<String, Class<?>> customApiParamTypes = new ConcurrentHashMap<>();
    private static final List<String> msiSupportAppApis = new ArrayList<>();
    private static volatile IEnvInfo envInfo;
    private static volatile c logger = new c();
    private static volatile String defaultAppId;

    public static boolean isInited() {
        return envInfo != null;
    }

    public static void init(IEnvInfo info) {
        envInfo = info;
    }

    public static void setLogger(c newLogger) {
        logger = newLogger;
    }

    public static void setDefaultAppID(String appId) {
        defaultAppId = appId;
    }

    /**
     * paramType is the API's parameter class; null lets the host read it from the handler's typed
     * method (String, Param, IApiCallback).
     */
    public static void registerCustomApi(String name, Class<?> paramType, ApiFunctionProvider provider) {
        if (name == null || provider == null) {
            return;
        }
        customApis.put(name, provider);
        if (paramType != null) {
            customApiParamTypes.put(name, paramType);
        } else {
            customApiParamTypes.remove(name);
        }
    }

    public static void setMsiSupportAppApis(List<String> names) {
        synchronized (msiSupportAppApis) {
            msiSupportAppApis.clear();
            if (names != null) {
                msiSupportAppApis.addAll(names);
            }
        }
    }

    public static List<String> getMsiSupportAppApis() {
        synchronized (msiSupportAppApis) {
            return Collections.unmodifiableList(new ArrayList<>(msiSupportAppApis));
        }
    }

    /**
     * Calls the custom API registered under name with the page's JSON arguments (null for none).
     * An unknown name, or arguments that do not fit the API's type, answer through onFail.
     */
    public static void invokeApi(String name, JSONObject args, IApiCallback callback) {
        ApiFunctionProvider provider = customApis.get(name);
        if (provider == null && getMsiSupportAppApis().contains(name)) {
            invokeMsiApi(name, args, callback);
            return;
        }
        if (provider == null) {
            ApiFunction.returnFail(-1, "api not registered: " + name, callback);
            return;
        }
        ApiFunction function = provider.createApiFunction();
        Object param;
        try {
            param = toParam(paramTypeOf(name, function), args);
        } catch (RuntimeException e) {
            ApiFunction.returnFail(-1, "invalid params for " + name + ": " + e.getMessage(), callback);
            return;
        }
        logger.i("invokeApi " + name, args);
        function.onInvoke(name, param, callback);
    }

    /**
     * The names set by setMsiSupportAppApis are answered by the MSI APIs of that name, on the page in
     * front.
     */
    private static void invokeMsiApi(String name, JSONObject args, final IApiCallback callback) {
        MsiApiHost.getInstance().invoke(com.meituan.msi.a.h(), name, args == null ? null : args.toString(),
                new MsiContext.Answer() {
                    @Override
                    public void onSuccess(Object result) {
                        ApiFunction.returnSuccessForCallback(result, callback);
                    }

                    @Override
                    public void onError(int code, String message, ErrorInfo errorInfo) {
                        ApiFunction.returnFail(code, message, callback);
                    }
                });
    }

    private static Class<?> paramTypeOf(String name, ApiFunction function) {
        Class<?> registered = customApiParamTypes.get(name);
        if (registered != null) {
            return registered;
        }
        for (Class<?> cls = function.getClass(); cls != null && cls != ApiFunction.class; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (types.length == 3 && types[0] == String.class && types[2] == IApiCallback.class
                        && types[1] != Object.class) {
                    return types[1];
                }
            }
        }
        return JSONObject.class;
    }

    private static Object toParam(Class<?> type, JSONObject args) {
        if (type == JSONObject.class) {
            return args == null ? new JSONObject() : args;
        }
        if (type == Empty.class) {
            return new Empty();
        }
        return GSON.fromJson(args == null ? "{}" : args.toString(), type);
    }
}
