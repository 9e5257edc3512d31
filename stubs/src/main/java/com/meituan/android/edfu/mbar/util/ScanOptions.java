/*
 * Stand-in for the edfu scanner's options under their readable name: app id, beep, vibrate, scan type.
 */
package com.meituan.android.edfu.mbar.util;

public class ScanOptions {
    public String appId;
    public boolean beepEnabled;
    public boolean vibrateEnabled;
    public int scanType;

    public static class Builder {
        private final ScanOptions options = new ScanOptions();

        public Builder setAppId(String appId) {
            options.appId = appId;
            return this;
        }

        public Builder setBeepEnabled(boolean enabled) {
            options.beepEnabled = enabled;
            return this;
        }

        public Builder setVibrateEnabled(boolean enabled) {
            options.vibrateEnabled = enabled;
            return this;
        }

        public Builder setScanType(int scanType) {
            options.scanType = scanType;
            return this;
        }

        public ScanOptions build() {
            return options;
        }
    }
}
