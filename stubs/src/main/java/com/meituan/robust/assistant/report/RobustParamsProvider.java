/*
 * Stand-in for the hot-patch SDK's parameter provider: the app tells it who and what is running.
 */
package com.meituan.robust.assistant.report;

import android.content.Context;

public interface RobustParamsProvider {
    long getUserID(Context context);

    String getVersionName(Context context);

    String getUUID(Context context);

    String getChannel(Context context);

    String getCityId(Context context);
}
