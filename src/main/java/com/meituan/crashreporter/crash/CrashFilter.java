package com.meituan.crashreporter.crash;

/**
 * Decides whether a crash with this stack is reported.
 */
public interface CrashFilter {
    boolean shouldReport(String crashStack, boolean forbidden);
}
