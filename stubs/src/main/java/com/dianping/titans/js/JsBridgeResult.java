/*
 * Stand-in for the web container's bridge answer: status, error code and message, and a result, as JSON.
 */
package com.dianping.titans.js;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeResult {
    public String status;
    public int errorCode;
    public String errorMsg;
    public Object result;

    public void writeToJSON(JSONObject out) {
        try {
            out.put("status", status);
            out.put("errorCode", errorCode);
            out.put("errorMsg", errorMsg);
            out.put("result", result);
        } catch (JSONException ignored) {
        }
    }

    public JSONObject writeToJSON() {
        JSONObject out = new JSONObject();
        writeToJSON(out);
        return out;
    }
}
