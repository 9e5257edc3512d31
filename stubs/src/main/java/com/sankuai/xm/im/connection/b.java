package com.sankuai.xm.im.connection;

/**
 * Stand-in for the XM IM SDK: connection status.
 */
public enum b {
    CONNECTING, CONNECTED, DISCONNECTED, AUTH_FAILURE
}
