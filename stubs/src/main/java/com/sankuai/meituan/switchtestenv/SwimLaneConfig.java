// Stand-in for the test-environment switch tool's swim-lane source: answers the lane chosen in the tool's own
// setting (SharedPreferences "switchtestenv", keys "lane_name" and "lane_host"); with none chosen, the name is
// empty and the host is the caller's default.
package com.sankuai.meituan.switchtestenv;

import android.content.Context;
import android.content.SharedPreferences;

public final class SwimLaneConfig {
    public static final String PREFS = "switchtestenv";

    private SwimLaneConfig() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getLaneName(Context context) {
        return prefs(context).getString("lane_name", "");
    }

    public static String getLaneHost(Context context, String defaultHost) {
        return prefs(context).getString("lane_host", defaultHost);
    }
}
