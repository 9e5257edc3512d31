// Stand-in for the AIData engine's shared Gson instance.
package com.meituan.android.common.aidata.utils;

import com.google.gson.Gson;

public class GsonProvider {
    private static final Gson GSON = new Gson();

    public static Gson get() {
        return GSON;
    }
}
