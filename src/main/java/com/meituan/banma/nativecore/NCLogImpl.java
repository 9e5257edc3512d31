/*
 * Backs INCLog with the LoganLogger singleton: init passes the context to it, and log forwards
 * category and content unchanged.
 */
package com.meituan.banma.nativecore;

import android.content.Context;

import com.meituan.banma.log.logan.LoganLogger;

public class NCLogImpl implements INCLog {
    @Override
    public void log(String category, String content) {
        LoganLogger.getInstance().log(category, content);
    }

    @Override
    public void init(Context context) {
        LoganLogger.getInstance().init(context);
    }
}
