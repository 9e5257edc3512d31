package com.meituan.banma.nativecore;

import android.content.Context;

public interface INCLog {
    /**
     * 日志上报
     * @param category 上报类别
     * @param content 上报内容
     */
    void log(String category, String content);

    /**
     * Receives a Context, which NCLogImpl passes on to the LoganLogger init.
     */
    void init(Context context);
}
