/*
 * Stand-in for the Meituan locate SDK's loader factory: the strategies a location loader can follow
 * (normal = one fix, timer = a fix every deliverInterval).
 */
package com.meituan.android.common.locate;

public interface LocationLoaderFactory {
    enum LoadStrategy {
        normal,
        timer
    }
}
