/*
 * Stand-in for the page-speed monitor's config provider: names the remote-config key the monitor reads.
 */
package com.meituan.android.common.weaver.impl;

public interface FfpConfigProvider {
    String getHornConfigKey();
}
