/*
 * Stand-in for the web container's getFingerprint bridge arguments, as the page sent them.
 */
package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

public class c {
    public JSONObject args;
}
