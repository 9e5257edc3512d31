/*
 * Packs a location answer for the JS bridge into flat JSON: the base status, error and result
 * fields plus latitude, longitude and a type string.
 */
package com.ellenia.aggregator.web.jsbridge;

import com.dianping.titans.js.JsBridgeResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationResult extends JsBridgeResult {

    public double lat;
    public double lng;
    public String type;

    @Override
    public void writeToJSON(JSONObject out) {
        try {
            out.put("status", status);
            out.put("errorCode", errorCode);
            out.put("errorMsg", errorMsg);
            out.put("result", result);
            out.put("lat", lat);
            out.put("lng", lng);
            out.put("type", type);
        } catch (JSONException e) {
            // If a put throws, the keys after it are not written and the method still returns
            // normally.
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        // Each call builds a new object and fills it through the overload above, so both forms
        // emit the same keys.
        JSONObject out = new JSONObject();
        writeToJSON(out);
        return out;
    }

}
