/*
 * Stand-in for the web container's pay bridge arguments, as the page sent them.
 */
package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

public class e {
    public JSONObject args;
}
