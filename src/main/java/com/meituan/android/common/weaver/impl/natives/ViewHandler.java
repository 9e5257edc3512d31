package com.meituan.android.common.weaver.impl.natives;

/**
 * Watches the views of one page for the first-screen match; dispose stops it and drops its views.
 */
public interface ViewHandler {
    void dispose();
}
