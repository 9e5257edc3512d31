/*
 * Stand-in for the web container's share bridge arguments, as the page sent them.
 */
package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

public class f {
    public JSONObject args;
}
