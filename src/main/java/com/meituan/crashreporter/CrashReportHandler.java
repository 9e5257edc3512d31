package com.meituan.crashreporter;

/**
 * Sends the crash reports; CrashReporter.getReporter() hands out the one in use.
 */
public interface CrashReportHandler {
}
