// Stand-in for the AIData engine's JSON helper: parses a JSON object text with org.json.
package com.meituan.android.common.aidata.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser2 {
    public static JSONObject toJSONObject(String json) throws JSONException {
        return new JSONObject(json);
    }
}
