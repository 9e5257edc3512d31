/*
 * Single shared listener that LoganLogger.init registers with Logan; it forwards each upload
 * status and code to LoganLogger.reportUploadStatus.
 */
package com.meituan.banma.log.logan;

import com.dianping.networklog.Logan;

public class LoganUploadListener implements Logan.b {
    public static final LoganUploadListener INSTANCE = new LoganUploadListener();

    @Override
    public void onLisenterUploadLogStatus(String str, int i) {
        LoganLogger.reportUploadStatus(str, i);
    }
}
