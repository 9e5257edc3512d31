/*
 * Stand-in for the remote-config SDK's uuid source.
 */
package com.meituan.android.common.horn.extra.uuid;

public interface b {
    String a();
}
