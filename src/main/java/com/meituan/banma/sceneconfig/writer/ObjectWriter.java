/*
 * Contract for storing an object's contents under a named scene; implementations may throw any
 * Throwable.
 */
package com.meituan.banma.sceneconfig.writer;

import android.support.annotation.NonNull;

public interface ObjectWriter<T> {

    void write(@NonNull String scene, @NonNull T object) throws Throwable;
}
