/*
 * Stand-in for the hot-patch SDK's patch checker. init reads the parameters a patch query would carry (user
 * id, version, uuid, channel, city) from the provider and keeps them; no patch server exists, so no patch is
 * ever loaded and PatchProxy keeps answering "not supported".
 */
package com.meituan.robust.assistant.report;

import android.content.Context;
import android.util.Log;

public class Robust {
    public static volatile String lastQuery;

    public static void init(Context context, RobustParamsProvider provider) {
        lastQuery = "userId=" + provider.getUserID(context)
                + "&version=" + provider.getVersionName(context)
                + "&uuid=" + provider.getUUID(context)
                + "&channel=" + provider.getChannel(context)
                + "&cityId=" + provider.getCityId(context);
        Log.i("Robust", "patch query (not sent): " + lastQuery);
    }
}
