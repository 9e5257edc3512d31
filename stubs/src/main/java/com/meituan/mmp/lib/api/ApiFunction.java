// Stand-in for the MMP container's custom API handler base (com.meituan.mmp.lib.api.ApiFunction).
// The host calls onInvoke with the API name, the parameter object of the API's type and the page's
// callback; the handler answers through returnSuccess / returnFail, which hand the answer to the callback.
package com.meituan.mmp.lib.api;

import com.google.gson.Gson;
import com.meituan.mmp.main.IApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiFunction {
    private static final Gson GSON = new Gson();

    public abstract void onInvoke(String api, Object param, IApiCallback callback);

    public void returnSuccess(JSONObject result, IApiCallback callback) {
        returnSuccessForCallback(result, callback);
    }

    /**
     * Answers with a JSONObject as it is, or with any other object as its Gson JSON form.
     */
    public static void returnSuccessForCallback(Object result, IApiCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject json;
        if (result instanceof JSONObject) {
            json = (JSONObject) result;
        } else {
            try {
                json = result == null ? new JSONObject() : new JSONObject(GSON.toJson(result));
            } catch (JSONException e) {
                returnFail(-1, e.getMessage(), callback);
                return;
            }
        }
        callback.onSuccess(json);
    }

    /**
     * Answers with {"code": code, "errMsg": message}.
     */
    public static void returnFail(int code, String message, IApiCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject error = new JSONObject();
        try {
            error.put("code", code);
            error.put("errMsg", message);
        } catch (JSONException ignored) {
        }
        callback.onFail(error);
    }
}
