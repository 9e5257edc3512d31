/*
 * Resolves a request name to a service through CsiCallFactory, then to a public method of that
 * service. The method's name must equal the part after the last dot, and its count of non-callback
 * parameters must equal the size of the body array. Each body element is converted by the shared
 * Gson to its parameter's type, and the first match in getMethods order is invoked. Every failure
 * reaches the callback as a CsiError: NOT_SUPPORTED when no service or method matches, and code
 * 10103 with the exception text when parsing, conversion or invocation throws.
 */
package com.meituan.banma.csi.base;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.meituan.banma.base.common.utils.JsonUtils;

import java.lang.reflect.Method;

/**
 * A request named "Service.method" (e.g. "IRouter.reLaunch"): the method of the registered
 * service whose last parameter is a ResultCallback or which has none, called with the request body
 * (a JSON array) as its other arguments.
 */
public class CsiCall {
    public final CsiRequest request;

    public CsiCall(CsiRequest request) {
        this.request = request;
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(ResultCallback<T> callback) {
        // A null name becomes empty, which has no dot and so ends as NOT_SUPPORTED.
        String name = request.name == null ? "" : request.name;
        int dot = name.lastIndexOf('.');
        // dot > 0 also rejects names that start with a dot. For example, "IRouter.reLaunch" looks
        // up service "IRouter", and method "reLaunch" is matched below.
        Object service = dot > 0 ? CsiCallFactory.findService(name.substring(0, dot)) : null;
        if (service == null) {
            fail(callback, CsiError.NOT_SUPPORTED);
            return;
        }
        try {
            // A missing or empty body means a call with no arguments. A body that is not a JSON
            // array throws and is reported as 10103.
            JsonArray body = request.body == null || request.body.isEmpty() ? new JsonArray() : JsonParser.parseString(request.body).getAsJsonArray();
            for (Method method : service.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                boolean withCallback = types.length > 0 && types[types.length - 1] == ResultCallback.class;
                int argCount = withCallback ? types.length - 1 : types.length;
                if (!method.getName().equals(name.substring(dot + 1)) || argCount != body.size()) {
                    continue;
                }
                Object[] args = new Object[types.length];
                for (int i = 0; i < argCount; i++) {
                    args[i] = JsonUtils.getGson().fromJson(body.get(i), types[i]);
                }
                // Methods that take the callback report through it themselves. For the others, the
                // return value goes to onSuccess, and that value is null for void methods.
                if (withCallback) {
                    args[argCount] = callback;
                    method.invoke(service, args);
                } else {
                    Object result = method.invoke(service, args);
                    if (callback != null) {
                        callback.onSuccess((T) result);
                    }
                }
                return;
            }
            fail(callback, CsiError.NOT_SUPPORTED);
        } catch (Exception e) {
            fail(callback, new CsiError(10103, String.valueOf(e)));
        }
    }

    private static void fail(ResultCallback<?> callback, CsiError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
