/*
 * Stand-in for the web container's uploadPhoto bridge arguments, as the page sent them.
 */
package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

public class g {
    public JSONObject args;
}
