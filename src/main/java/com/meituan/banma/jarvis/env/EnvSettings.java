/*
 * Supplies the timeout and retry count; EnvManager uses 180 and 3 instead when there are no
 * settings or a value is non-positive.
 */
package com.meituan.banma.jarvis.env;

public interface EnvSettings {

    long getTimeout();

    int getRetryCount();
}
