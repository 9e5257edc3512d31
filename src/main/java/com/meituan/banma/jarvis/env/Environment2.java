package com.meituan.banma.jarvis.env;

/**
 * The server environment the Jarvis client talks to.
 */
public enum Environment2 {
    ENV_DEV, ENV_TEST, ENV_STAGING, ENV_RELEASE
}
