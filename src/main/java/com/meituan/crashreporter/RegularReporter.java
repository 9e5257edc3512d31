package com.meituan.crashreporter;

/**
 * Regular upload of native crash records. Native crashes are captured by the snare library, which
 * this build does not have, so there are no records; this keeps whether the upload was started.
 */
public class RegularReporter {
    private static final RegularReporter INSTANCE = new RegularReporter();
    private volatile boolean started;

    public static RegularReporter getInstance() {
        return INSTANCE;
    }

    public void startReportRegular() {
        started = true;
    }
}
