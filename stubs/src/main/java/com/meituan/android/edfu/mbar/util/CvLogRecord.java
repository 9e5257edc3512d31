/*
 * Stand-in for the edfu scanner's scan log record: holds what it is handed.
 */
package com.meituan.android.edfu.mbar.util;

public class CvLogRecord {
    public boolean scanSuccess;
    public long scanDuration;
    public boolean detectSuccess;
    public String scanResult;

    public void setMBarScanSuccess(boolean success) {
        scanSuccess = success;
    }

    public void setScanDuration(long duration) {
        scanDuration = duration;
    }

    public void setDetectSuccess(boolean success) {
        detectSuccess = success;
    }

    public void setScanResult(String result) {
        scanResult = result;
    }
}
