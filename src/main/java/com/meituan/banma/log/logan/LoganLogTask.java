/*
 * Carries one log call's timestamp, tag and message, captured when LoganLogger.log runs before
 * initialization. On run it hands them to LoganLogger.appendPending, which buffers them or writes
 * them directly.
 */
package com.meituan.banma.log.logan;

/**
 * Logan日志任务
 */
public class LoganLogTask implements Runnable {
    public final LoganLogger logger;
    public final String message;
    public final String tag;
    public final long timestamp;

    public LoganLogTask(LoganLogger loganLogger, long j, String str, String str2) {
        this.logger = loganLogger;
        this.timestamp = j;
        this.tag = str;
        this.message = str2;
    }

    @Override
    public void run() {
        LoganLogger.appendPending(this.logger, this.timestamp, this.tag, this.message);
    }
}
