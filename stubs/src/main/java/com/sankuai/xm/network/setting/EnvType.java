package com.sankuai.xm.network.setting;

/**
 * Stand-in for the XM IM SDK: server environment.
 */
public enum EnvType {
    ENV_RELEASE, ENV_STAGING, ENV_TEST
}
