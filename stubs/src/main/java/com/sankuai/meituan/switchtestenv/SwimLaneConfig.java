// Stand-in for the test-environment switch tool's swim-lane source: answers the lane chosen in the tool's own
// setting (SharedPreferences "switchtestenv", keys "lane_name" and "lane_host"); with none chosen, the name is
// empty and the host is the caller's default. switchLane is the tool's lane choice: it stores the lane and tells
// the listener the app registered.
package com.sankuai.meituan.switchtestenv;

import android.content.Context;
import android.content.SharedPreferences;

public final class SwimLaneConfig {
    public static final String PREFS = "switchtestenv";
    private static OnEnvironmentSwitchListener listener;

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

    public static void setOnEnvironmentSwitchListener(OnEnvironmentSwitchListener switchListener) {
        listener = switchListener;
    }

    public static void switchLane(Context context, String laneName, String laneHost) {
        prefs(context).edit().putString("lane_name", laneName).putString("lane_host", laneHost).commit();
        if (listener != null) {
            listener.onEnvironmentSwitched(false);
        }
    }
}
