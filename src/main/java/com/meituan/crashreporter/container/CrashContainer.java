package com.meituan.crashreporter.container;

/**
 * The crash information kept under one business tag.
 */
public class CrashContainer {
    public final String tag;

    public CrashContainer(String tag) {
        this.tag = tag;
    }
}
