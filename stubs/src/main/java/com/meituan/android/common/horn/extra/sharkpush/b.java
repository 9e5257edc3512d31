/*
 * Stand-in for the remote-config SDK's push-update source (no push channel here).
 */
package com.meituan.android.common.horn.extra.sharkpush;

public interface b {
}
