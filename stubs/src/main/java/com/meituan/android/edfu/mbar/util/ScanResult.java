/*
 * Stand-in for the edfu scanner's result under its readable name: the text and the scan type it was read with.
 */
package com.meituan.android.edfu.mbar.util;

public class ScanResult {
    private final String text;
    private final int scanType;

    public ScanResult(String text, int scanType) {
        this.text = text;
        this.scanType = scanType;
    }

    public String getText() {
        return text;
    }

    public int getScanType() {
        return scanType;
    }

    @Override
    public String toString() {
        return "ScanResult{text=" + text + ", scanType=" + scanType + "}";
    }
}
