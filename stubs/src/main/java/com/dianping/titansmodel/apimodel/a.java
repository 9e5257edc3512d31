/*
 * Stand-in for the web container's bind bridge arguments, as the page sent them.
 */
package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

public class a {
    public JSONObject args;
}
