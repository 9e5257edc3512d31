package com.meituan.banma.monitor;

/**
 * A monitor fed with the data it watches.
 */
public abstract class BaseMonitor<T> {
    public abstract void onLocation(T data);
}
