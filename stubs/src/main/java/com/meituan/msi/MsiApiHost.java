// Stand-in for the MSI container's API dispatch: the part of the host that a page's call reaches.
// It loads the API classes the app registers under the IMsiApi tag in the service registry
// (com.sankuai.meituan.serviceloader.ServiceLoaderCore, looked up by name as a host loads its
// plug-ins), indexes their @MsiApiMethod methods by name, and calls one by name: the JSON arguments
// become the method's request type (required fields checked), the context carries the answer back,
// and a method that returns a value answers with it unless it answered through the context.
// Screens opened through MsiContext.startActivityForResult hand their result back through
// onActivityResult.
package com.meituan.msi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.msi.annotations.MsiApiEnv;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.h;
import com.meituan.msi.bean.MsiContext;
import com.meituan.msi.bean.MsiCustomContext;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsiApiHost {
    private static final String SERVICE_REGISTRY = "com.sankuai.meituan.serviceloader.ServiceLoaderCore";
    /** The container this host stands in for; APIs marked for another container (MsiApiEnv) are left out. */
    private static final String ENV = "mmp";
    private static final MsiApiHost INSTANCE = new MsiApiHost();
    private static final Gson GSON = new Gson();

    private Map<String, Object[]> apis;
    private final Map<Integer, MsiContext> pendingResults = new HashMap<>();

    public static MsiApiHost getInstance() {
        return INSTANCE;
    }

    private synchronized Map<String, Object[]> apis() {
        if (apis == null) {
            Map<String, Object[]> index = new HashMap<>();
            for (Object api : loadRegisteredApis()) {
                MsiApiEnv env = api.getClass().getAnnotation(MsiApiEnv.class);
                if (env != null && !ENV.equals(env.name())) {
                    continue;
                }
                for (Method method : api.getClass().getMethods()) {
                    MsiApiMethod annotation = method.getAnnotation(MsiApiMethod.class);
                    if (annotation != null) {
                        index.put(annotation.name(), new Object[]{api, method});
                    }
                }
            }
            apis = index;
        }
        return apis;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> loadRegisteredApis() {
        try {
            Method loadServices = Class.forName(SERVICE_REGISTRY).getMethod("loadServices", Class.class, String.class);
            return (List<Object>) loadServices.invoke(null, IMsiApi.class, null);
        } catch (Exception e) {
            Log.e("MSI", "service registry unavailable", e);
            return Collections.emptyList();
        }
    }

    /**
     * Calls the MSI API name with the page's JSON arguments (null for none; an "innerArgs" object in
     * them is the call's inner arguments, such as the page's taskId); the answer reaches answer. A method marked onUiThread runs on the main thread.
     */
    public void invoke(Activity activity, String name, String jsonArgs, MsiContext.Answer answer) {
        JsonObject json = jsonArgs == null ? new JsonObject() : new JsonParser().parse(jsonArgs).getAsJsonObject();
        final MsiCustomContext context = new MsiCustomContext(activity, "", json.getAsJsonObject("innerArgs"), answer);
        Object[] entry = apis().get(name);
        if (entry == null) {
            context.onError(404, "api not found: " + name);
            return;
        }
        final Object api = entry[0];
        final Method method = (Method) entry[1];
        context.setApi(api);
        MsiApiMethod annotation = method.getAnnotation(MsiApiMethod.class);
        final Object request;
        if (annotation.request() != Void.class) {
            request = GSON.fromJson(json, annotation.request());
            String missing = missingRequiredField(request);
            if (missing != null) {
                context.onError(400, "param " + missing + " is required");
                return;
            }
        } else {
            request = null;
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                call(api, method, request, context);
            }
        };
        if (annotation.onUiThread() && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(call);
        } else {
            call.run();
        }
    }

    private static void call(Object api, Method method, Object request, MsiContext context) {
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = MsiContext.class.isAssignableFrom(types[i]) ? context : request;
        }
        try {
            Object result = method.invoke(api, args);
            if (method.getReturnType() != void.class && !context.isAnswered()) {
                context.onSuccess(result);
            }
        } catch (InvocationTargetException e) {
            context.onError(500, String.valueOf(e.getCause()));
        } catch (IllegalAccessException e) {
            context.onError(500, e.toString());
        }
    }

    private static String missingRequiredField(Object request) {
        if (request == null) {
            return "request";
        }
        for (Field field : request.getClass().getFields()) {
            MsiParamChecker checker = field.getAnnotation(MsiParamChecker.class);
            try {
                if (checker != null && checker.required() && field.get(request) == null) {
                    return field.getName();
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return null;
    }

    public void awaitResult(int requestCode, MsiContext context) {
        synchronized (pendingResults) {
            pendingResults.put(requestCode, context);
        }
    }

    /**
     * A container activity hands the results of screens opened for an API here.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        MsiContext context;
        synchronized (pendingResults) {
            context = pendingResults.remove(requestCode);
        }
        if (context == null || !(context.getApi() instanceof h)) {
            return false;
        }
        ((h) context.getApi()).a(resultCode, data, context);
        return true;
    }
}
