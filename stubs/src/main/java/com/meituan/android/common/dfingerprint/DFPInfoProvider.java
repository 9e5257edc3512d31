/*
 * Stand-in for the device-fingerprint SDK's info provider: the app's fields that go into a fingerprint.
 */
package com.meituan.android.common.dfingerprint;

public interface DFPInfoProvider {
    String dpid();

    String getUUID();

    String getMagicNumber();

    String getChannel();

    String getPushToken();

    String source();

    String business();

    String optional();
}
