/*
 * Stand-in for the remote-config SDK's init provider: the uuid source (a) and the push-update source (b).
 */
package com.meituan.android.common.horn;

public interface e {
    com.meituan.android.common.horn.extra.uuid.b a();

    com.meituan.android.common.horn.extra.sharkpush.b b();
}
